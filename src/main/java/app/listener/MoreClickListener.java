/*
 * Drives the More screen, with one listener per item chosen by index. Indices 0, 1 and 2 open the
 * about, privacy and terms screens with explicit intents, leaving MoreActivity in the back stack.
 * Any other index acts as the back button and closes the screen.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.selviro.melody.ui.AboutUltimaActivity;
import com.selviro.melody.ui.MoreActivity;
import com.selviro.melody.ui.PrivacyActivity;
import com.selviro.melody.ui.UserTernActivity;

public final class MoreClickListener implements View.OnClickListener {
    public final int index;
    public final MoreActivity activity;

    public MoreClickListener(MoreActivity moreActivity, int index) {
        this.index = index;
        activity = moreActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                var aboutIntent = new Intent(activity, AboutUltimaActivity.class);
                activity.startActivity(aboutIntent);
                break;

            case 1:
                var privacyIntent = new Intent(activity, PrivacyActivity.class);
                activity.startActivity(privacyIntent);
                break;

            case 2:
                var userTernIntent = new Intent(activity, UserTernActivity.class);
                activity.startActivity(userTernIntent);
                break;

            default:
                // finish() after onBackPressed closes the screen even if back handling does not
                // finish it.
                activity.onBackPressed();
                activity.finish();
        }
    }
}
