/*
 * Tests walk through the session-wide features in Robolectric: a refused login, logout, switching
 * language, the version check and download, switching warehouse, and a camera scan into a focused
 * field. Screens are found through the test lifecycle registry. coverAll and resume imitate
 * another screen opening over all others and the covered one coming back, which the version dialog
 * and camera tests use to reach pause and resume behaviour. Most tests start from loginAs("wes")
 * and then check Home, the back-end's user record and the app's stored login together. DeviceInput
 * replaces the input manager only for the camera test, so the key the app sends after a scan
 * reaches the window.
 */
package com.zentarel.it.wespocket.activity.index;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.zentarel.it.wespocket.AppTestCase;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.ScanQRCodeActivity;
import com.zentarel.it.wespocket.activity.common.SwitchTheWarehouseActivity;
import com.zentarel.it.wespocket.activity.hubBin.BinMoveActivity;
import com.zentarel.it.wespocket.constant.AppConstant;
import com.zentarel.it.wespocket.entity.User;
import com.zentarel.it.wespocket.update.ConfigurationUtil;
import com.zentarel.it.wespocket.update.VersionDialog;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUiAutomation;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Locale;

/** Log in after an unknown username, log out, switch language, update check, switch warehouse, and the camera scan. */
public class SessionTest extends AppTestCase {

    /** The screens in that stage of their life. */
    private static Collection<Activity> inStage(Stage stage) {
        // Copied into a new list so that pausing or stopping screens while looping works on a
        // fixed set.
        return new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage));
    }

    /** A screen opened over all others (the camera): as Android does, they are paused and stopped. */
    private void coverAll() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Every resumed screen is paused first. The PAUSED query then runs after that loop, so it
        // also picks up the screens just paused and stops them.
        for (Activity activity : inStage(Stage.RESUMED)) instrumentation.callActivityOnPause(activity);
        for (Activity activity : inStage(Stage.PAUSED)) instrumentation.callActivityOnStop(activity);
    }

    /** The screen comes back to the front (the one above it closed). */
    private void resume(Activity activity) {
        // Only onResume is called, with no onRestart or onStart; settle then runs what the resumed
        // screen posted.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle();
    }

    private String title(Activity activity) {
        // String.valueOf turns a null title into "null" instead of throwing.
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void aLoginAfterAnUnknownUsernameIsRefusedOnTheLoginScreen() {
        // The cast holds only when launch opens the login screen.
        LoginActivity login = (LoginActivity) launch();
        EditText username = login.findViewById(R.id.et_username);
        EditText password = login.findViewById(R.id.et_password);
        username.requestFocus();
        username.setText("ritta");
        password.requestFocus();
        // Focus has left the username field before the test waits for the back-end's captcha. The
        // screen settles before the other fields are filled, the same order Start uses.
        idleUntil(() -> backEnd.lastCaptcha() != null);
        settle();
        password.setText("wes123");
        ((EditText) login.findViewById(R.id.et_device)).setText("PDA-07");
        ((EditText) login.findViewById(R.id.et_captcha)).setText(backEnd.lastCaptcha());
        tap(login.findViewById(R.id.btn_login));
        // The refusal arrives as a toast carrying the back-end's message, and the login screen
        // stays open.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void logOutForgetsTheUserAndShowsLogin() throws Exception {
        HomeActivity home = loginAs("wes");
        menu(home, R.id.menu_logout);
        // Logging out leads to the login screen, two next steps on; it finishes Home and clears
        // both the current user and the stored login info.
        assertTrue(next(next(home)) instanceof LoginActivity);
        assertTrue(home.isFinishing());
        assertNull(app.getCurrentUser());
        assertNull(app.getAppDatabase().userDao().getLoginInfo());
    }

    @Test
    public void switchingTheLanguageRecreatesHomeInItAndKeepsIt() throws Exception {
        HomeActivity home = loginAs("wes");
        menu(home, R.id.switch_the_language);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Index 1 of the language list is Traditional Chinese. Choosing it destroys this Home, and
        // a newly resumed Home shows its texts in that locale.
        assertEquals(home.getString(R.string.zh_tw), dialog.getListView().getAdapter().getItem(1));
        shadowOf(dialog).clickOnItem(1);
        settle();
        assertEquals(Stage.DESTROYED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(home));
        Activity recreated = inStage(Stage.RESUMED).stream().filter(a -> a instanceof HomeActivity).findFirst().get();
        assertEquals(Locale.TRADITIONAL_CHINESE, recreated.getResources().getConfiguration().getLocales().get(0));
        assertEquals("普通收貨", ((TextView) recreated.findViewById(R.id.btn_normal_in)).getText().toString());
        // the next start opens Home in it, and the requests say it
        Activity again = launch();
        settle();
        assertEquals(Locale.TRADITIONAL_CHINESE, again.getResources().getConfiguration().getLocales().get(0));
        assertEquals("zh-TW", backEnd.user(1).get("language").getAsString());
    }

    @Test
    public void afterChoosingSimplifiedChineseHomeShowsItsTexts() throws Exception {
        HomeActivity home = loginAs("wes");
        menu(home, R.id.switch_the_language);
        // Index 0 of the language list picks Simplified Chinese, which the normal-in button's text
        // confirms.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        settle();
        Activity recreated = inStage(Stage.RESUMED).stream().filter(a -> a instanceof HomeActivity).findFirst().get();
        assertEquals("普通收货", ((TextView) recreated.findViewById(R.id.btn_normal_in)).getText().toString());
    }

    @Test
    public void anUpToDateAppIsSilentOnResumeAndSaysSoWhenAsked() throws Exception {
        HomeActivity home = loginAs("wes");
        // Right after login neither a dialog nor a toast has appeared. Only the update menu item
        // reports latest_version, with 1.0.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
        menu(home, R.id.menu_update);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.latest_version, "1.0"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerVersionIsShownAndDownloadedForTheInstaller() throws Exception {
        // Raising the served version to 1.1 makes the check after login show VersionDialog, with
        // the version and downloadPrompt on two lines.
        backEnd.state().getAsJsonObject("version").addProperty("version", "1.1");
        backEnd.state().getAsJsonObject("version").addProperty("downloadPrompt", "Faster picking");
        HomeActivity home = loginAs("wes");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.1\nFaster picking", ((TextView) dialog.findViewById(R.id.version_content)).getText().toString());

        // Permission to request installs is granted first. The test then waits until the progress
        // text reads 100%, compares the file at APK_PATH_ABSOLUTE with the Base64 bytes the
        // back-end serves, and expects an ACTION_VIEW intent of the APK type.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        dialog.findViewById(R.id.update).performClick();
        File apk = new File(ConfigurationUtil.APK_PATH_ABSOLUTE + AppConstant.APK_NAME);
        idleUntil(() -> "100%".equals(((TextView) dialog.findViewById(R.id.lay_view)).getText().toString()));
        byte[] served = Base64.getDecoder().decode(backEnd.state().getAsJsonObject("files")
                .getAsJsonObject("app-release.apk").get("base64").getAsString());
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void comingBackToHomeTwiceLeavesOneVersionDialog() throws Exception {
        backEnd.state().getAsJsonObject("version").addProperty("version", "1.1");
        HomeActivity home = loginAs("wes");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
        // Home is paused, stopped and resumed twice. Only one of the dialogs shown must still be
        // showing afterwards.
        for (int i = 0; i < 2; i++) {
            coverAll(); // the install-permission settings or the installer
            resume(home);
        }
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
    }

    @Test
    public void switchingTheWarehouseChangesHubOnTheBackEndAndHome() throws Exception {
        HomeActivity home = loginAs("wes");
        menu(home, R.id.switch_the_warehouse);
        SwitchTheWarehouseActivity warehouses = next(home);
        View hongKong = hubRow(warehouses, "Hong Kong Hub");
        // Choosing Hong Kong Hub finishes the warehouse screen and records hub 2 both on the
        // back-end and in the stored login.
        tap(hongKong);
        idleUntil(warehouses::isFinishing);
        assertEquals(2L, backEnd.user(1).get("currentHubId").getAsLong());
        User stored = app.getAppDatabase().userDao().getLoginInfo();
        assertEquals(Long.valueOf(2L), stored.getCurrentHubId());
        assertEquals("Hong Kong Hub", stored.getCurrentHubName());

        // The resumed Home reloads. Its title joins the name and the new hub, and pickingA is GONE
        // for that hub.
        resume(home);
        idleUntil(() -> home.findViewById(R.id.btn_bin_check).getVisibility() == View.VISIBLE);
        assertEquals("Wes Li  Hong Kong Hub", title(home));
        assertEquals(View.GONE, home.findViewById(R.id.pickingA).getVisibility());
    }

    @Test
    public void aRefusedWarehouseShowsTheMessageAndSounds() throws Exception {
        HomeActivity home = loginAs("wes");
        menu(home, R.id.switch_the_warehouse);
        SwitchTheWarehouseActivity warehouses = next(home);
        View hongKong = hubRow(warehouses, "Hong Kong Hub");
        // Removing index 1 of hubIdList after the rows have loaded makes the back-end refuse the
        // tap. The error shows on the search field with the error sound, the screen stays open and
        // the stored hub is unchanged.
        backEnd.user(1).getAsJsonArray("hubIdList").remove(1); // taken away meanwhile
        tap(hongKong);
        EditText search = warehouses.findViewById(R.id.et_search);
        idleUntil(() -> search.getError() != null);
        assertEquals("You have no access to hub 2", search.getError().toString());
        assertTrue(played(R.raw.error));
        assertFalse(warehouses.isFinishing());
        assertEquals("Shenzhen Hub", app.getAppDatabase().userDao().getLoginInfo().getCurrentHubName());
    }

    private View hubRow(SwitchTheWarehouseActivity warehouses, String name) {
        RecyclerView rows = warehouses.findViewById(R.id.rv_item);
        // Waits until both hubs are in the adapter, then lays the list out at 480 by 800 so its
        // rows exist. It returns the row whose tv_content equals name exactly and throws
        // AssertionError when none does.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_content)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * The device's input system in the camera test: a key that the app injects (Instrumentation.sendKeyDownUpSync, as
     * BaseActivity.scanResult sends Enter after a camera scan) reaches the focused window on the main thread.
     * Robolectric injects only from its main thread, and the app injects from a thread of its own.
     */
    @Implements(value = InputManagerGlobal.class, isInAndroidSdk = false, minSdk = 34)
    public static class DeviceInput extends ShadowInputManagerGlobal {
        @Implementation
        protected boolean injectInputEvent(InputEvent event, int mode) {
            // Posts the event to the main looper instead of injecting it on the calling thread,
            // and reports success at once. The event therefore reaches the window only when the
            // main looper next runs its tasks.
            new Handler(Looper.getMainLooper()).post(() -> ShadowUiAutomation.injectInputEvent(event));
            return true;
        }
    }

    @Test
    @Config(shadows = DeviceInput.class)
    public void aCameraScanFillsTheFocusedFieldAndIsSubmittedOnResume() throws Exception {
        HomeActivity home = loginAs("wes");
        idleUntil(() -> home.findViewById(R.id.btn_bin_move).getVisibility() == View.VISIBLE);
        BinMoveActivity binMove = open(home, R.id.btn_bin_move);
        EditText field = binMove.findViewById(R.id.et_search);
        // The field must have focus before the scan menu item starts the camera screen for a
        // result. coverAll then imitates that screen covering bin move.
        field.requestFocus();
        menu(binMove, R.id.menu_scan);
        ShadowActivity.IntentForResult opened = shadowOf(binMove).getNextStartedActivityForResult();
        assertEquals(ScanQRCodeActivity.class.getName(), opened.intent.getComponent().getClassName());
        coverAll();

        // The camera screen is built from the started intent. After scan hands it a code it
        // finishes, and its result is passed back to bin move, which fills the focused field.
        ActivityController<ScanQRCodeActivity> cameraScreen = Robolectric.buildActivity(ScanQRCodeActivity.class, opened.intent).setup();
        ScanQRCodeActivity camera = cameraScreen.get();
        assertTrue(((ZXingView) camera.findViewById(R.id.ZXingView)).scan("NO-SUCH-BIN"));
        assertTrue(camera.isFinishing());
        cameraScreen.pause().stop().destroy();
        shadowOf(binMove).receiveResult(opened.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals("NO-SUCH-BIN", field.getText().toString());
        // The code is submitted only after resume, when the posted Enter key reaches the field.
        // The unknown code is refused with tips_pkgid_error and its sound.
        resume(binMove);
        idleUntil(() -> field.getError() != null);
        assertEquals(binMove.getString(R.string.tips_pkgid_error), field.getError().toString());
        assertTrue(played(R.raw.wrong_plate_number));
    }

    @Test
    public void withNoFieldFocusedTheCameraDoesNotOpen() throws Exception {
        HomeActivity home = loginAs("wes");
        idleUntil(() -> home.findViewById(R.id.btn_bin_move).getVisibility() == View.VISIBLE);
        BinMoveActivity binMove = open(home, R.id.btn_bin_move);
        // The list accepts focus, so no text field is focused. The loop drains every started
        // activity and checks that none of them is the camera screen.
        assertTrue(binMove.findViewById(R.id.rv_item).requestFocus()); // the list, not a field
        menu(binMove, R.id.menu_scan);
        for (Intent started; (started = shadowOf(binMove).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(started.getComponent()).contains("ScanQRCodeActivity"));
        }
    }
}
