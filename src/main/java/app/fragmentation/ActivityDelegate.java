/*
 * Holds the state one host activity shares with its fragments. It stores the host both as
 * ISupportActivity and as FragmentActivity, plus a swipe-back layout built on it, a FragmentHelper
 * that the first attached fragment creates, a vertical animator that fragments copy, and an
 * enabled flag that fragments and BackPressTask switch.
 */
package app.fragmentation;

import androidx.fragment.app.FragmentActivity;

import app.fragmentation.helper.FragmentHelper;
import app.fragmentation.swipeback.SwipeBackLayout;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;

public final class ActivityDelegate {
    public FragmentHelper helper;
    public DefaultVerticalAnimator verticalAnimator;
    public boolean enabled = true;
    public final ISupportActivity supportActivity;
    public final FragmentActivity fragmentActivity;
    public final SwipeBackLayout swipeLayout;

    public ActivityDelegate(ISupportActivity supportActivity) {
        // Construction fails at once for a host that is not a FragmentActivity, because both typed
        // fields hold the same object.
        if (!(supportActivity instanceof FragmentActivity)) {
            throw new RuntimeException("Must extends FragmentActivity/AppCompatActivity");
        }
        this.supportActivity = supportActivity;
        FragmentActivity fragmentActivity = (FragmentActivity) supportActivity;
        this.fragmentActivity = fragmentActivity;
        this.swipeLayout = new SwipeBackLayout(fragmentActivity);
    }
}
