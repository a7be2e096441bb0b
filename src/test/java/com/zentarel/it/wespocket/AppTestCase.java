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

import androidx.core.content.FileProvider;

import com.zentarel.it.wespocket.activity.MainActivity;
import com.zentarel.it.wespocket.activity.index.HomeActivity;
import com.zentarel.it.wespocket.entity.User;
import com.zentarel.it.wespocket.stub.BackEnd;
import com.zentarel.it.wespocket.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host of the app's tests: the stand-in back-end on this machine, its address stored as the app's setting,
 * Robolectric's media player told about the app's sounds, and the ways a user drives the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BackEnd backEnd;
    protected WesPocketApplication app;
    /** The sounds played: their media sources. */
    protected final List<String> sounds = new ArrayList<>();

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
        Field dataSource = DataSource.class.getDeclaredField("dataSource");
        dataSource.setAccessible(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                sounds.add((String) dataSource.get(source));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    @After
    public void stopHost() throws Exception {
        backEnd.stop();
        // EventBus outlives the test: let go of this test's activities and application
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Whether the sound (R.raw id) was played. */
    protected boolean played(int rawId) {
        return sounds.stream().anyMatch(s -> s.endsWith("/" + rawId));
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    protected void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the pending calls come back (no condition to wait for). */
    protected void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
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

    protected void tap(View view) {
        view.performClick();
        settle();
    }
}
