package app.fragmentation.visibility;

import android.view.animation.Animation;

/**
 * 空动画
 */
public final class EmptyAnimation extends Animation {
}
