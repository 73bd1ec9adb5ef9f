package com.qmuiteam.qmui.nestedScroll;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The app's own bridge, placed in QMUI's package: the behavior's scroll step is package-private,
 * and the app's fling runner (app.scroll.FlingRunner) drives it one frame at a time.
 */
public final class TopAreaScroller {
    private TopAreaScroller() {
    }

    public static void scroll(QMUIContinuousNestedTopAreaBehavior behavior, CoordinatorLayout parent, View child, int dy) {
        behavior.scroll(parent, child, dy);
    }
}
