package com.zentarel.it.wespocket;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.zentarel.it.wespocket.activity.MainActivity;
import com.zentarel.it.wespocket.activity.index.HomeActivity;
import com.zentarel.it.wespocket.entity.User;
import com.zentarel.it.wespocket.stub.BackEnd;
import com.zentarel.it.wespocket.util.AppPreferences;
import com.zentarel.it.wespocket.util.aspectjx.XClickUtil;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * The host of the app's tests: the stand-in back-end on this machine, its address stored as the app's setting,
 * Robolectric's media player told about the app's sounds, and the ways a user drives the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BackEnd backEnd;
    protected WesPocketApplication app;
    /** The media players the app made. */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /** The requests the app sent, as its HTTP log writes them ("--> PUT http://..."). */
    private final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The answers (and failures) it logged ("<-- 200 OK http://..."). */
    private final List<String> answers = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Logger httpLog = Logger.getLogger(OkHttpClient.class.getName());
    private final Handler requestLog = new Handler() {
        @Override
        public void publish(LogRecord record) {
            if (record.getMessage().startsWith("--> ") && !record.getMessage().startsWith("--> END")) requests.add(record.getMessage());
            if (record.getMessage().startsWith("<-- ") && !record.getMessage().startsWith("<-- END")) answers.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void startHost() throws Exception {
        backEnd = new BackEnd(0);
        backEnd.start();
        app = (WesPocketApplication) RuntimeEnvironment.getApplication();
        AppPreferences.saveBaseUrl(app, backEnd.baseUrl());
        // FileProvider keeps the folders it found in a static cache: this test's files live elsewhere
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        httpLog.addHandler(requestLog);
    }

    @After
    public void stopHost() throws Exception {
        httpLog.removeHandler(requestLog);
        backEnd.stop();
        // EventBus outlives the test: let go of this test's activities and application
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Whether the sound (R.raw id) was played: started, not only made ready. */
    protected boolean played(int rawId) {
        try {
            Field source = DataSource.class.getDeclaredField("dataSource");
            source.setAccessible(true);
            for (ShadowMediaPlayer player : players) {
                if (player.getDataSource() != null && ((String) source.get(player.getDataSource())).endsWith("/" + rawId)
                        && EnumSet.of(State.STARTED, State.PLAYBACK_COMPLETED).contains(player.getState())) return true;
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** How many requests the app sent to a path ending with the given one. */
    protected long sent(String path) {
        return requests.stream().filter(line -> line.split(" ")[2].split("\\?")[0].endsWith("/" + path)).count();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    protected void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            pause();
        }
    }

    /** Lets the other threads (HTTP calls and answers) run a little. */
    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets the pending calls come back (no condition to wait for). */
    protected void settle() {
        long end = System.currentTimeMillis() + 10000;
        while (answers.size() < requests.size() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app from its launcher and returns the screen it routes to. */
    protected Activity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return next(main);
    }

    /** The screen that the given one started, opened as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        Intent[] intent = new Intent[1];
        // (the permission request is an intent too, with no screen of the app behind it)
        idleUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null && intent[0].getComponent() != null);
        try {
            Class<T> type = (Class<T>) Class.forName(intent[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, intent[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the user in as the stored login does (a token from the back-end), then starts the app: Home. */
    protected HomeActivity loginAs(String username) {
        com.google.gson.JsonObject seeded = BackEnd.find(backEnd.list("users"), "username", username);
        com.google.gson.JsonObject hub = backEnd.hub(seeded.get("currentHubId").getAsLong());
        User user = new User();
        user.setId(seeded.get("id").getAsLong());
        user.setUsername(username);
        user.setNickname(seeded.get("nickname").getAsString());
        user.setToken(backEnd.issueToken(username));
        user.setCurrentHubId(hub.get("id").getAsLong());
        user.setCurrentHubCode(hub.get("code").getAsString());
        user.setCurrentHubName(hub.get("name").getAsString());
        user.setDevice("PDA-01");
        user.setAlarmIpAddress("");
        user.setLoginAt(System.currentTimeMillis());
        app.getAppDatabase().userDao().login(user);
        Activity home = launch();
        assertNotNull(home);
        settle();
        return (HomeActivity) home;
    }

    /** Taps a view and returns the screen it opened. */
    protected <T extends Activity> T open(Activity from, int buttonId) {
        from.findViewById(buttonId).performClick();
        return next(from);
    }

    /** Types (or scans) the text into the field and presses Enter, as the hardware scanner does. */
    protected void scan(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
    }

    /** Taps an item of the screen's toolbar menu (a tap of an earlier test no longer counts as a double tap). */
    protected void menu(Activity activity, int itemId) {
        try {
            Field last = XClickUtil.class.getDeclaredField("mLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        settle();
    }

    protected void tap(View view) {
        view.performClick();
        settle();
    }
}
