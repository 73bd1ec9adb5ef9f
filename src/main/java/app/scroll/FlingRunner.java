/*
 * Drives a fling of a nested top area one animation frame at a time. Each run advances the
 * OverScroller, hands the change in Y since the last frame to TopAreaScroller, and posts itself
 * again while the scroller is still moving. The starter must set parent, target and lastY and
 * start the scroller before posting. Once the fling ends, or either view is null, both references
 * are cleared.
 */
package app.scroll;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.qmuiteam.qmui.QMUIInterpolatorStaticHolder;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopAreaBehavior;
import com.qmuiteam.qmui.nestedScroll.TopAreaScroller;

public final class FlingRunner implements Runnable {
    public OverScroller scroller;
    public CoordinatorLayout parent;
    public View target;
    public int lastY;
    public final  QMUIContinuousNestedTopAreaBehavior behavior;
    public Interpolator interpolator;
    // while a step is running, a requested re-post is deferred until the step ends
    public boolean running = false;
    public boolean pendingRepost = false;

    public FlingRunner(QMUIContinuousNestedTopAreaBehavior behavior,Context context) {
        this.behavior = behavior;
        interpolator = QMUIInterpolatorStaticHolder.QUNITIC_INTERPOLATOR;
        scroller = new OverScroller(context,interpolator);
    }


    @Override
    public void run() {
        this.pendingRepost = false;
        this.running = true;
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            // Deltas are relative to the previous frame: with lastY 0 and currY 30 the step
            // scrolls 30, and a next currY of 55 scrolls 25.
            int dy = currY - this.lastY;
            this.lastY = currY;
            if (parent != null) {
                if (target != null) {
                    TopAreaScroller.scroll(behavior, parent, target, dy);
                    // running was set at the start of this call, so this branch defers, and the
                    // re-post happens below once the step is over.
                    if (running) {
                        pendingRepost = true;
                    }else {
                        if (target!=null){
                            parent.removeCallbacks(this);
                            ViewCompat.postOnAnimation(target,this);
                        }
                    }
                }
            }
        }
        this.running = false;
        if (pendingRepost) {
            if (target!=null){
                parent.removeCallbacks(this);
                ViewCompat.postOnAnimation(target,this);
            }
        }else {
            this.parent = null;
            this.target = null;
        }
    }
}
