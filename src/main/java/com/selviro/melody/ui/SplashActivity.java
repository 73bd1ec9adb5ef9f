/*
 * Runs first on launch. It makes sure a StateHolder exists and sets its state to 0, then either
 * goes straight to HomeActivity when the agreement flag is stored or shows a dialog that cannot be
 * cancelled. Agreeing stores the flag, dismisses the dialog and opens HomeActivity; the disagree
 * text is handled by DialogClickListener with kind 0 and the dialog.
 */
package com.selviro.melody.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.crash.StateHolder;
import app.listener.DialogClickListener;

import com.selviro.melody.R;

/**
 * The launcher. Marks the process as started through the entry screen (screens on
 * ota.base.BaseActivity close while StateHolder still holds -1), asks once for the user
 * agreement, then opens HomeActivity. Refusing (DialogClickListener kind 0) closes the app.
 */
public final class SplashActivity extends AppCompatActivity {
    public static int defaultFlag;

    /** SharedPreferences file and key of the accepted agreement. */
    public static final String PREFS = "splash";
    public static final String KEY_AGREED = "agreed";

    /**
     * The dialog is kept in a field so the agree listener can dismiss it.
     */
    public AlertDialog agreementDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StateHolder.instance can still be null when the process starts here, so one is created
        // before its state is written.
        if (StateHolder.instance == null) {
            StateHolder.instance = new StateHolder();
        }
        StateHolder.instance.state = 0;
        setContentView(R.layout.activity_splash);

        // The default is false, so a first run with no stored key shows the dialog, and later
        // launches skip it.
        if (getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(KEY_AGREED, false)) {
            openHome();
        } else {
            showAgreement();
        }
    }

    public final void showAgreement() {
        View content = getLayoutInflater().inflate(R.layout.dialog_agreement, null, false);
        // With setCancelable(false), back presses and outside taps do not dismiss the dialog, so
        // the user has to pick one of the two texts.
        agreementDialog = new AlertDialog.Builder(this).setView(content).setCancelable(false).create();
        ((TextView) content.findViewById(R.id.tv_agreement_disagree))
                .setOnClickListener(new DialogClickListener(this, 0, agreementDialog));
        ((TextView) content.findViewById(R.id.tv_agreement_agree)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit();
                // apply() writes to disk in the background, but the in-memory preferences change
                // at once, so a later read in this process already sees true.
                editor.putBoolean(KEY_AGREED, true).apply();
                agreementDialog.dismiss();
                openHome();
            }
        });
        agreementDialog.show();
    }

    public final void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // finish() takes the splash off the back stack, so pressing back in HomeActivity does not
        // return here.
        finish();
    }
}
