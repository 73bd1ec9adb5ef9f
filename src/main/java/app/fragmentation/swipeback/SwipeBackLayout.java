package app.fragmentation.swipeback;

import androidx.fragment.app.FragmentActivity;

/**
 * The debug view of the fragment stack of an activity; the stack view mode of FragmentConfig
 * (0 = none) leaves it hidden.
 */
public final class SwipeBackLayout {
    public final FragmentActivity activity;

    public SwipeBackLayout(FragmentActivity activity) {
        this.activity = activity;
    }
}
