package task;

import app.databinding.HomeBinding;

import com.selviro.melody.ui.HomeActivity;

/**
 * Posted by HomeActivity.switchPage: shows the given page of the home pager at once. Kind 3 is
 * the home page switch, the only kind made.
 */
public final class PageSwitchRunnable implements Runnable {
    public final int page;
    public final int kind;
    public final HomeActivity activity;

    public PageSwitchRunnable(int page, int kind, HomeActivity activity) {
        this.page = page;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.binding.viewPager.setCurrentItem(page, false);
    }
}
