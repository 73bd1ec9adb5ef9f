package app.fragmentation;

import android.view.animation.Animation;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Listener for the enter animation. When the animation starts, enabled on the activity's delegate
 * goes false, and a runnable is posted to run after enterAnim's duration.
 */
public final class DelayedAnimationListener implements Animation.AnimationListener {
    public final PendingCallback delegate;
    public final Animation enterAnim;

    public DelayedAnimationListener(PendingCallback pendingCallback, Animation animation) {
        this.delegate = pendingCallback;
        this.enterAnim = animation;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        PendingCallback pendingCallback = this.delegate;
        ((SupportActivity) pendingCallback.supportActivity).delegate.enabled = false;
        pendingCallback.handler.postDelayed(new androidx.activity.d_2(24, this), this.enterAnim.getDuration());
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
    }
}
