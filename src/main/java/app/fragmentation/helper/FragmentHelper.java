package app.fragmentation.helper;

import androidx.fragment.app.Fragment;

import app.fragmentation.ISupportActivity;
import app.fragmentation.ISupportFragment;
import app.fragmentation.queue.TaskExecutor;

/**
 * Fragment transactions of one support activity; they run one after another through `queue`.
 */
public final class FragmentHelper {
    public final ISupportActivity supportActivity;
    public final TaskExecutor queue = new TaskExecutor();

    public FragmentHelper(ISupportActivity supportActivity) {
        this.supportActivity = supportActivity;
    }

    // Offers the back press to the fragment, then to its parents; true when one handled it
    public static boolean handleBackPress(ISupportFragment fragment) {
        if (fragment == null) {
            return false;
        }
        if (fragment.onBackPressedSupport()) {
            return true;
        }
        Fragment parent = ((Fragment) fragment).getParentFragment();
        return parent instanceof ISupportFragment && handleBackPress((ISupportFragment) parent);
    }
}
