/*
 * Starts the app at SplashActivity under Robolectric and checks the agreement dialog's two
 * buttons. Agreeing starts HomeActivity, finishes the splash, and makes a second splash skip the
 * dialog. Refusing hides the dialog and finishes without reaching home.
 */
package com.selviro.melody.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.selviro.melody.R;
import com.selviro.melody.ota.base.AndroidApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from its launcher: agreement dialog, refusal closes, agreeing opens home. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void agreeingOpensHomeAndIsRemembered() {
        // The other checks assume the manifest's application class is the one running.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AndroidApplication);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = splash.agreementDialog;
        // The dialog is shown as soon as setup() completes, before any user input.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_agreement_agree).performClick();

        assertTrue(startedHome(splash));
        assertTrue(splash.isFinishing());
        // A later start goes straight on to home.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A null field means this start never built the dialog, because the earlier agreement was
        // kept.
        assertNull(again.agreementDialog);
        assertTrue(startedHome(again));
    }

    @Test
    public void refusingClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = splash.agreementDialog;

        dialog.findViewById(R.id.tv_agreement_disagree).performClick();

        // Both the dialog and the screen close on refusal.
        assertTrue(!dialog.isShowing());
        assertTrue(splash.isFinishing());
        assertFalse(startedHome(splash));
    }

    /** Whether HomeActivity was started; the storage permission screen the app asks for at start is passed over. */
    private static boolean startedHome(Activity activity) {
        Intent intent;
        // getNextStartedActivity removes each intent as it returns it, so the loop drains the
        // queue and skips other screens, such as the permission request. It stops with false once
        // the queue is empty.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (HomeActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }
}
