package com.zentarel.it.wespocket;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;

/**
 * The app's start in its host: `mvn test -Dtest=Start` launches activity.MainActivity in Robolectric against the
 * stand-in back-end, logs in through the login screen as a user would (the captcha's text is on the stand-in's
 * console) and prints the screen it reaches. -Dusername and -Dpassword choose the user (default wes / wes123).
 */
public class Start extends AppTestCase {

    @Test
    public void start() {
        Activity screen = launch();
        System.out.println("Started: " + screen.getClass().getSimpleName());
        if (screen.findViewById(R.id.btn_login) != null) {
            type(screen, R.id.et_username, System.getProperty("username", "wes"));
            type(screen, R.id.et_password, System.getProperty("password", "wes123"));
            idleUntil(() -> backEnd.lastCaptcha() != null);
            settle();
            type(screen, R.id.et_device, "PDA-01");
            type(screen, R.id.et_captcha, backEnd.lastCaptcha());
            tap(screen.findViewById(R.id.btn_login));
            screen = next(next(screen));
            settle();
        }
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Title: " + ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        StringBuilder buttons = new StringBuilder();
        visibleButtons(screen.getWindow().getDecorView(), buttons);
        System.out.println("Buttons:" + buttons);
    }

    private void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    private void visibleButtons(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof Button) out.append(" [").append(((Button) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) visibleButtons(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
