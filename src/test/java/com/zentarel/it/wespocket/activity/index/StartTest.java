/*
 * Drives the start-up, login and Home screens with Robolectric against the stubbed back end from
 * AppTestCase. A test either launches the app fresh or logs in with loginAs. It then follows the
 * activity chain with next and open, and waits on background work with idleUntil and settle. The
 * tests cover launching with no stored user, checking the login form field by field and against
 * the back end, and which Home buttons the user's hub shows.
 */
package com.zentarel.it.wespocket.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.zentarel.it.wespocket.AppTestCase;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.receiving.ReceivingOrderActivity;
import com.zentarel.it.wespocket.entity.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Start, log in, Home. */
public class StartTest extends AppTestCase {

    @Test
    public void withNoStoredUserTheAppOpensLogin() {
        // With an empty user store, the launched activity itself must be the login screen rather
        // than Home.
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void loginChecksEachFieldThenTheBackEndAndOpensHome() {
        LoginActivity login = (LoginActivity) launch();
        EditText username = login.findViewById(R.id.et_username);
        EditText password = login.findViewById(R.id.et_password);
        EditText device = login.findViewById(R.id.et_device);
        EditText captcha = login.findViewById(R.id.et_captcha);

        // Tapping login with all four fields empty must flag every field, not just the first one
        // that fails.
        tap(login.findViewById(R.id.btn_login));
        assertNotNull(username.getError());
        assertNotNull(password.getError());
        assertNotNull(device.getError());
        assertNotNull(captcha.getError());

        username.requestFocus();
        username.setText("wes");
        // Moving the focus off the username field makes the screen ask for a captcha. The wait
        // lets the stub issue it, so the captcha typed below is the current one.
        password.requestFocus();
        idleUntil(() -> backEnd.lastCaptcha() != null);
        settle();
        password.setText("wrong");
        device.setText("PDA-07");
        captcha.setText(backEnd.lastCaptcha());
        tap(login.findViewById(R.id.btn_login));
        // A wrong password ends in a toast, and the login screen stays open.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertFalse(login.isFinishing());

        // Tapping the captcha image before the retry means the captcha typed is re-read from
        // whatever the back end issued last.
        tap(login.findViewById(R.id.img_captcha));
        settle();
        password.setText("wes123");
        captcha.setText(backEnd.lastCaptcha());
        tap(login.findViewById(R.id.btn_login));
        // Login passes through one more activity before Home, hence two calls to next. The stored
        // user then holds the hub name and the device typed on the form.
        Activity home = next(next(login));
        assertTrue(home instanceof HomeActivity);
        User stored = app.getAppDatabase().userDao().getLoginInfo();
        assertEquals("Shenzhen Hub", stored.getCurrentHubName());
        assertEquals("PDA-07", stored.getDevice());
    }

    @Test
    public void aLoginTappedBeforeAnyCaptchaCameFetchesOneAndStaysOnLogin() {
        LoginActivity login = (LoginActivity) launch();
        ((EditText) login.findViewById(R.id.et_password)).setText("wes123");
        ((EditText) login.findViewById(R.id.et_device)).setText("PDA-07");
        ((EditText) login.findViewById(R.id.et_captcha)).setText("AB12");
        // the username typed last: its field never lost the focus, so no captcha was asked for yet
        EditText username = login.findViewById(R.id.et_username);
        username.requestFocus();
        username.setText("wes");
        tap(login.findViewById(R.id.btn_login));
        // Without a captcha issued, the tap must trigger exactly one salt request and no login
        // request.
        assertEquals(1, sent("salt"));
        assertEquals(0, sent("login"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void homeShowsTheUsersButtonsOnTheHubAndOpensTheirScreens() {
        HomeActivity home = loginAs("wes");
        // The battery button turning visible shows Home has applied the user's buttons. The
        // toolbar title joins the user name and hub name with two spaces.
        idleUntil(() -> home.findViewById(R.id.btn_battery_manage).getVisibility() == View.VISIBLE);
        assertEquals("Wes Li  Shenzhen Hub", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(open(home, R.id.btn_normal_in) instanceof ReceivingOrderActivity);
    }

    @Test
    public void homeHidesWhatTheHubDoesNotAllow() {
        // Moving stored user 1 to hub 2 before login makes Home hide pickingA and btn_ocean_in.
        // btn_bin_check appearing marks the point where the buttons have been applied.
        backEnd.user(1).addProperty("currentHubId", 2);
        HomeActivity home = loginAs("wes");
        idleUntil(() -> home.findViewById(R.id.btn_bin_check).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.pickingA).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_ocean_in).getVisibility());
    }
}
