/*
 * Holds the home screen's root and its page pager; getRoot narrows its return type to
 * ConstraintLayout, so callers get the layout type without a cast.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * View binding of activity_home: the root and its page pager.
 */
public final class HomeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ViewPager2 viewPager;

    public HomeBinding(ConstraintLayout rootView, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
