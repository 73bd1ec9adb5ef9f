/*
 * Listener bound to one fragment's enter animation. When that animation starts, it clears the host
 * activity delegate's enabled flag and posts a DeferredRunnable on the fragment delegate's
 * handler.
 */
package app.fragmentation;

import android.view.animation.Animation;

import me.yokeyword.fragmentation.SupportActivity;

public final class DelayedAnimationListener implements Animation.AnimationListener {
    public final FragmentDelegate delegate;
    public final Animation enterAnim;

    public DelayedAnimationListener(FragmentDelegate fragmentDelegate, Animation animation) {
        this.delegate = fragmentDelegate;
        this.enterAnim = animation;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        ((SupportActivity) delegate.supportActivity).delegate.enabled = false;
        // The delay is the stored enterAnim's duration, not that of the argument. For example, a
        // 300 ms enter animation posts the task 300 ms after it starts.
        delegate.handler.postDelayed(new androidx.activity.DeferredRunnable(24, this), this.enterAnim.getDuration());
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
    }
}
