/*
 * Holds the state one SupportFragment works with: its host activity and helper, the stack
 * arguments, custom animation resources, the animator helper and a main-thread handler. The
 * lazy-visibility delegate is built on first request, and the enter animation comes from the
 * custom resource or from the animator helper.
 */
package app.fragmentation;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.FragmentAnimHelper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.fragmentation.helper.FragmentHelper;
import app.fragmentation.visibility.LazyLoadDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * State of one SupportFragment: its host activity, arguments of the stack (root status, container,
 * custom animations), its animations and the lazy-visibility delegate.
 */
public final class FragmentDelegate {
    public ISupportActivity supportActivity;
    public FragmentActivity activity;
    public FragmentHelper helper;
    public final Fragment fragment;
    public final ISupportFragment host;
    public int rootStatus;
    public boolean sharedElement;
    public int containerId;
    public boolean replace;
    /**
     * Integer.MIN_VALUE marks an animation resource as not set, and createAnimation tests for this
     * before it loads a resource id.
     */
    public int customEnterAnim = Integer.MIN_VALUE;
    public int customExitAnim = Integer.MIN_VALUE;
    public int customPopExitAnim = Integer.MIN_VALUE;
    public FragmentAnimator animator;
    public FragmentAnimHelper animHelper;
    /**
     * Built with this delegate so that, when it runs, it can restore the saved wasClickable value
     * on the fragment's root view.
     */
    public final PendingTask pendingTask;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean wasClickable;
    public boolean pendingEnter = true;
    public LazyLoadDelegate lazyDelegate;

    public FragmentDelegate(SupportFragment fragment) {
        this.fragment = fragment;
        this.host = fragment;
        this.pendingTask = new PendingTask(this);
    }

    /**
     * Built on the first call with the hosting fragment, then reused.
     */
    public LazyLoadDelegate getLazyDelegate() {
        if (lazyDelegate == null) {
            lazyDelegate = new LazyLoadDelegate(host);
        }
        return lazyDelegate;
    }

    public Handler getHandler() {
        return handler;
    }

    // The enter animation: the custom one of the arguments, else the animator's
    public Animation createAnimation() {
        // With no custom resource, the helper's enter animation is used, or null when there is no
        // helper; otherwise the resource is loaded against activity, which must already be set.
        if (customEnterAnim == Integer.MIN_VALUE) {
            return animHelper != null ? (Animation) animHelper.enter : null;
        }
        return AnimationUtils.loadAnimation(activity, customEnterAnim);
    }
}
