package app.fragmentation;

import android.view.View;

/**
 * Runs when the enter animation of the fragment is over: its root view gets back the clickability
 * it had before the animation.
 */
public final class PendingTask implements Runnable {
    public final FragmentDelegate delegate;

    public PendingTask(FragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        View view = delegate.fragment.getView();
        if (view != null) {
            view.setClickable(delegate.wasClickable);
        }
    }
}
