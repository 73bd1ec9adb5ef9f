/*
 * Runs one back press against the activity delegate shared with the fragments. It first forces
 * enabled back to true and lets the top fragment try to consume the press. Only when that fails
 * does it touch the back stack, through the host delegate's helper queue.
 */
package app.fragmentation;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import app.compat.SupportDefaults;
import app.fragmentation.back.BaseTask;
import app.fragmentation.helper.FragmentHelper;
import app.util.AppHelper;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Back-press task. The press is first offered to the top fragment. If it is not handled, a
 * PopBackStackTask is queued when the back stack holds more than one entry; otherwise the activity
 * is finished.
 */
public final class BackPressTask extends BaseTask {
    public final ActivityDelegate activityDelegate;

    public BackPressTask(ActivityDelegate activityDelegate) {
        super(3);
        this.activityDelegate = activityDelegate;
    }

    @Override
    public final void run() {
        // After this check enabled is true in every case, so a false value left by a running enter
        // animation does not block later presses.
        if (!activityDelegate.enabled) {
            activityDelegate.enabled = true;
        }
        ISupportFragment topFragment = AppHelper.getTopFragment(activityDelegate.fragmentActivity.getSupportFragmentManager(), null);
        // getClass() here only forces a NullPointerException when helper is still null;
        // SupportFragment.onAttach is what creates it.
        activityDelegate.helper.getClass();
        boolean handled = FragmentHelper.handleBackPress(topFragment);
        if (!handled) {
            // The cast means supportActivity must be a SupportActivity, not just any
            // ISupportActivity, or this throws ClassCastException.
            ActivityDelegate hostDelegate = ((SupportActivity) activityDelegate.supportActivity).delegate;
            // One back-stack entry or none finishes the activity.
            int backStackCount = hostDelegate.fragmentActivity.getSupportFragmentManager().getBackStackEntryCount();
            FragmentActivity fragmentActivity = hostDelegate.fragmentActivity;
            // With two entries a pop is queued and leaves one, so the next unhandled press
            // finishes the activity.
            if (backStackCount > 1) {
                FragmentHelper fragmentHelper = hostDelegate.helper;
                FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                fragmentHelper.getClass();
                // The pop is placed on the helper's queue instead of being run directly here.
                PopBackStackTask popTask = new PopBackStackTask(fragmentHelper, fragmentManager, fragmentManager);
                if (fragmentManager == null) {
                    Log.w("Fragmentation", "FragmentManager is null, skip the action!");
                } else {
                    fragmentHelper.queue.enqueue(popTask);
                }
            } else {
                Object lock = SupportDefaults.lock;
                // finishAfterTransition lets a running activity exit transition play before the
                // activity closes, where the platform supports it.
                ActivityCompat.finishAfterTransition(fragmentActivity);
            }
        }
    }
}
