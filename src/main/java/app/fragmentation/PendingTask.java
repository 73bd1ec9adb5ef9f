package app.fragmentation;

import android.view.View;

/**
 * Runs when the enter animation of the fragment is over: its root view gets back the clickability
 * it had before the animation.
 */
public final class PendingTask implements Runnable {
    public final FragmentDelegate callback;

    public PendingTask(FragmentDelegate callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        View view = callback.fragment.getView();
        if (view != null) {
            view.setClickable(callback.wasClickable);
        }
    }
}
