package app.fragmentation;

import androidx.fragment.app.FragmentManager;

import app.fragmentation.back.BaseTask;
import app.fragmentation.helper.FragmentHelper;

/**
 * The pop task: the top entry of the back stack goes, unless the manager's state is already saved.
 */
public final class PopBackStackTask extends BaseTask {
    public final FragmentHelper helper;
    public final FragmentManager fragmentManager;

    public PopBackStackTask(FragmentHelper helper, FragmentManager fragmentManager, FragmentManager transaction) {
        super(transaction);
        this.helper = helper;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void run() {
        if (!fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack();
        }
    }
}
