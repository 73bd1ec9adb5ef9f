/*
 * Fragment base that passes its lifecycle into a FragmentDelegate and that delegate's
 * LazyLoadDelegate. onAttach must run first: it binds the delegate to the host activity and the
 * activity-wide FragmentHelper, and a fresh onCreate throws without that binding. onCreate then
 * restores arguments, saved state and the animator. onCreateAnimation and onActivityCreated choose
 * transition animations and decide when the delegate's pendingTask is posted. The remaining
 * callbacks move the lazy-load visibility state between first load, visible and invisible, and
 * several steps set the activity delegate's enabled flag back to true.
 */
package app.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.FragmentAnimHelper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.fragmentation.helper.FragmentHelper;
import app.fragmentation.visibility.EmptyAnimation;
import app.fragmentation.visibility.LazyLoadDelegate;

import com.selviro.melody.R;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.helper.internal.ResultRecord;

/**
 * Fragment that forwards its lifecycle to a FragmentDelegate. The delegate tracks root status,
 * transition animations, lazy loading and the activity delegate's enabled flag.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    /**
     * The delegate is created together with the fragment, so it exists before any callback runs
     * and each fragment owns exactly one.
     */
    public final FragmentDelegate delegate = new FragmentDelegate(this);

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        delegate.getClass();
        // The host is also cast to FragmentActivity and SupportActivity, so a host that only
        // implements the interface fails with ClassCastException.
        if (!(activity instanceof ISupportActivity)) {
            throw new RuntimeException(activity.getClass().getSimpleName() + " must impl ISupportActivity!");
        }
        delegate.supportActivity = (ISupportActivity) activity;
        delegate.activity = (FragmentActivity) activity;
        ActivityDelegate activityDelegate = ((SupportActivity) delegate.supportActivity).delegate;
        // The first fragment attached to an activity creates the FragmentHelper, and every later
        // one reuses it, so all fragments of that activity share one helper and its queue.
        if (activityDelegate.helper == null) {
            activityDelegate.helper = new FragmentHelper(activityDelegate.supportActivity);
        }
        delegate.helper = activityDelegate.helper;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LazyLoadDelegate lazyDelegate = delegate.getLazyDelegate();
        lazyDelegate.getClass();
        if (bundle != null) {
            lazyDelegate.isViewDestroyed = bundle.getBoolean("fragmentation_invisible_when_leave");
            lazyDelegate.preloadEnabled = bundle.getBoolean("fragmentation_compat_replace");
        }
        BaseBundle arguments = delegate.fragment.getArguments();
        if (arguments != null) {
            // Missing arguments default to root status 0 and Integer.MIN_VALUE for each custom
            // animation. onActivityCreated reads MIN_VALUE as no custom enter animation and 0 as
            // the no_anim resource.
            delegate.rootStatus = arguments.getInt("fragmentation_arg_root_status", 0);
            delegate.sharedElement = arguments.getBoolean("fragmentation_arg_is_shared_element", false);
            delegate.containerId = arguments.getInt("fragmentation_arg_container");
            delegate.replace = arguments.getBoolean("fragmentation_arg_replace", false);
            delegate.customEnterAnim = arguments.getInt("fragmentation_arg_custom_enter_anim", Integer.MIN_VALUE);
            delegate.customExitAnim = arguments.getInt("fragmentation_arg_custom_exit_anim", Integer.MIN_VALUE);
            delegate.customPopExitAnim = arguments.getInt("fragmentation_arg_custom_pop_exit_anim", Integer.MIN_VALUE);
        }
        // A fresh start copies the activity's vertical animator, while a restore takes the
        // animator parcelled in onSaveInstanceState.
        if (bundle == null) {
            if (delegate.supportActivity == null) {
                throw new RuntimeException("Fragment has not been attached to Activity!");
            }
            if (delegate.animator == null) {
                // The delegate's host must be a SupportFragment for this cast to succeed.
                SupportFragment supportFragment = (SupportFragment) delegate.host;
                FragmentAnimator fragmentAnimator = ((SupportActivity) supportFragment.delegate.supportActivity).delegate.verticalAnimator;
                // A new object is built from the four values, so this fragment's animator is a
                // separate instance from the activity's.
                delegate.animator = new FragmentAnimator(fragmentAnimator.enter, fragmentAnimator.exit, fragmentAnimator.popEnter, fragmentAnimator.popExit);
            }
        } else {
            // The class loader is set before getParcelable so that the FragmentAnimator parcel can
            // be unmarshalled.
            bundle.setClassLoader(FragmentDelegate.class.getClassLoader());
            delegate.animator = (FragmentAnimator) bundle.getParcelable("fragmentation_state_save_animator");
            bundle.getBoolean("fragmentation_state_save_status");
            delegate.containerId = bundle.getInt("fragmentation_arg_container");
        }
        // animHelper is built from the application context and the chosen animator, and
        // onCreateAnimation later reads its animations.
        delegate.animHelper = new FragmentAnimHelper(delegate.activity.getApplicationContext(), delegate.animator);
        Animation enterAnimation = delegate.createAnimation();
        // A DelayedAnimationListener is attached only when createAnimation yields an enter
        // animation.
        if (enterAnimation != null) {
            delegate.createAnimation().setAnimationListener(new DelayedAnimationListener(delegate, enterAnimation));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        ((SupportActivity) delegate.supportActivity).delegate.getClass();
        PendingTask pendingTask = delegate.pendingTask;
        // 4097 is an open transition, 8194 a close transition
        if (transit == 4097) {
            if (enter) {
                // A root fragment (rootStatus 1) enters with the cached no_anim instead of the
                // configured enter animation, and it does not schedule pendingTask here.
                if (delegate.rootStatus == 1) {
                    FragmentAnimHelper animHelper = delegate.animHelper;
                    // no_anim is loaded once and cached in animHelper.noAnim.
                    if (animHelper.noAnim == null) {
                        animHelper.noAnim = AnimationUtils.loadAnimation((Context) animHelper.context, R.anim.no_anim);
                    }
                    return (Animation) animHelper.noAnim;
                }
                // pendingTask is delayed by the enter animation's duration, so a 300 ms animation
                // runs it 300 ms later; enabled is set back to true at once.
                Animation animation = (Animation) delegate.animHelper.enter;
                delegate.getHandler().postDelayed(pendingTask, animation.getDuration());
                ((SupportActivity) delegate.supportActivity).delegate.enabled = true;
                return animation;
            }
            // On an open transition, the fragment being left behind gets animHelper.popExit.
            return (Animation) delegate.animHelper.popExit;
        }
        if (transit == 8194) {
            FragmentAnimHelper animHelper = delegate.animHelper;
            // On a close transition, the returning fragment gets popEnter and the leaving one gets
            // animHelper.d.
            return enter ? (Animation) animHelper.popEnter : (Animation) animHelper.d;
        }
        // Any other transit for an entering shared-element fragment posts pendingTask immediately,
        // since no animation length applies.
        if (delegate.sharedElement && enter) {
            delegate.getHandler().post(pendingTask);
            ((SupportActivity) delegate.supportActivity).delegate.enabled = true;
        }
        if (!enter) {
            FragmentAnimHelper animHelper = delegate.animHelper;
            animHelper.getClass();
            Fragment fragment = delegate.fragment;
            // A leaving fragment gets an empty animation as long as animHelper.d in two cases: it
            // is the visible page of a ViewPager (tag prefix android:switcher:), or its parent is
            // being removed while it is shown.
            if ((fragment.getTag() != null && fragment.getTag().startsWith("android:switcher:") && fragment.getUserVisibleHint())
                    || (fragment.getParentFragment() != null && fragment.getParentFragment().isRemoving() && !fragment.isHidden())) {
                Animation emptyAnimation = new EmptyAnimation();
                emptyAnimation.setDuration(((Animation) animHelper.d).getDuration());
                return emptyAnimation;
            }
        }
        // Returning null leaves the choice of animation to the framework's default handling of
        // nextAnim.
        return null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        ((SupportActivity) delegate.supportActivity).delegate.enabled = true;
        // isFirstLoad is reset, so the next view counts as a first load, and any still-posted
        // pendingTask is removed so it cannot run after the view is gone.
        delegate.getLazyDelegate().isFirstLoad = true;
        delegate.getHandler().removeCallbacks(delegate.pendingTask);
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        FragmentHelper fragmentHelper = this.delegate.helper;
        Fragment fragment = this.delegate.fragment;
        fragmentHelper.getClass();
        // An IllegalStateException from the fragment-manager lookup is swallowed so that the
        // failure does not skip super.onDestroy.
        try {
            Bundle arguments = fragment.getArguments();
            if (arguments != null) {
                ResultRecord resultRecord = (ResultRecord) arguments.getParcelable("fragment_arg_result_record");
                if (resultRecord != null) {
                    ((SupportFragment) ((ISupportFragment) fragment.getFragmentManager().getFragment(fragment.getArguments(), "fragmentation_state_save_result"))).delegate.getClass();
                }
            }
        } catch (IllegalStateException e) {
        }
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        LazyLoadDelegate lazyDelegate = delegate.getLazyDelegate();
        // These keys must stay identical to the ones onCreate reads back.
        bundle.putBoolean("fragmentation_invisible_when_leave", lazyDelegate.isViewDestroyed);
        bundle.putBoolean("fragmentation_compat_replace", lazyDelegate.preloadEnabled);
        bundle.putParcelable("fragmentation_state_save_animator", delegate.animator);
        bundle.putBoolean("fragmentation_state_save_status", delegate.fragment.isHidden());
        bundle.putInt("fragmentation_arg_container", delegate.containerId);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        LazyLoadDelegate lazyDelegate = delegate.getLazyDelegate();
        Fragment fragment;
        // Fragments inside a ViewPager are loaded through their visibility hint instead
        if (lazyDelegate.preloadEnabled || (fragment = lazyDelegate.fragment).getTag() == null || !fragment.getTag().startsWith("android:switcher:")) {
            // preloadEnabled is used once: it forces the first lazyLoad even for a ViewPager page
            // and is then cleared.
            if (lazyDelegate.preloadEnabled) {
                lazyDelegate.preloadEnabled = false;
            }
            lazyDelegate.lazyLoad();
        }
        Fragment hostFragment = delegate.fragment;
        View view = hostFragment.getView();
        if (view != null) {
            // The view's original clickability is kept, and the view is made clickable so touches
            // are consumed here rather than reaching views beneath it.
            delegate.wasClickable = view.isClickable();
            view.setClickable(true);
            // Only non-root, non-pager fragments that have no background get the theme's
            // windowBackground, so a stacked fragment is opaque.
            if ((hostFragment.getTag() == null || !hostFragment.getTag().startsWith("android:switcher:")) && delegate.rootStatus == 0 && view.getBackground() == null) {
                ((SupportActivity) delegate.supportActivity).delegate.getClass();
                TypedArray styledAttributes = delegate.activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
                int resourceId = styledAttributes.getResourceId(0, 0);
                // The TypedArray is recycled right after the read; a missing attribute yields
                // resource id 0.
                styledAttributes.recycle();
                view.setBackgroundResource(resourceId);
            }
        }
        PendingTask pendingTask = delegate.pendingTask;
        // pendingTask is posted at once for restored, root or pager fragments, and for replaced
        // fragments without a pending enter. Otherwise it waits for a custom enter animation, and
        // with MIN_VALUE it is not posted here but left to onCreateAnimation.
        if (bundle != null || delegate.rootStatus == 1 || ((hostFragment.getTag() != null && hostFragment.getTag().startsWith("android:switcher:")) || (delegate.replace && !delegate.pendingEnter))) {
            delegate.getHandler().post(pendingTask);
            ((SupportActivity) delegate.supportActivity).delegate.enabled = true;
        } else {
            int enterAnim = delegate.customEnterAnim;
            if (enterAnim != Integer.MIN_VALUE) {
                Animation enterAnimation;
                // 0 selects the cached no_anim, and any other value is loaded as an animation
                // resource. For example, a 250 ms custom enter animation delays pendingTask by 250
                // ms.
                if (enterAnim == 0) {
                    FragmentAnimHelper animHelper = delegate.animHelper;
                    if (animHelper.noAnim == null) {
                        animHelper.noAnim = AnimationUtils.loadAnimation((Context) animHelper.context, R.anim.no_anim);
                    }
                    enterAnimation = (Animation) animHelper.noAnim;
                } else {
                    enterAnimation = AnimationUtils.loadAnimation(delegate.activity, enterAnim);
                }
                delegate.getHandler().postDelayed(pendingTask, enterAnimation.getDuration());
                ((SupportActivity) delegate.supportActivity).delegate.enabled = true;
            }
        }
        // pendingEnter is a one-shot flag, cleared once this decision has been made.
        if (delegate.pendingEnter) {
            delegate.pendingEnter = false;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        LazyLoadDelegate lazyDelegate = this.delegate.getLazyDelegate();
        // After the first load, resuming makes the fragment visible again only when all three
        // hold: it is not already visible, isViewDestroyed is false, and it is shown with a true
        // visibility hint.
        if (!lazyDelegate.isFirstLoad) {
            if (!lazyDelegate.isUserVisible && !lazyDelegate.isViewDestroyed) {
                Fragment fragment = lazyDelegate.fragment;
                if (!fragment.isHidden() && fragment.getUserVisibleHint()) {
                    lazyDelegate.needsLoad = false;
                    lazyDelegate.setUserVisible(true);
                    return;
                }
            }
            return;
        }
        // Before the first load, a load that onPause cancelled (marked by forceLoad) is run again
        // here.
        if (lazyDelegate.forceLoad) {
            lazyDelegate.forceLoad = false;
            lazyDelegate.lazyLoad();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();
        LazyLoadDelegate lazyDelegate = this.delegate.getLazyDelegate();
        // With no load pending, pausing a visible fragment marks it invisible. Otherwise
        // isViewDestroyed records that it was not visible when it left, which onResume checks.
        if (lazyDelegate.loadRunnable == null) {
            if (lazyDelegate.isUserVisible) {
                Fragment fragment = lazyDelegate.fragment;
                if (!fragment.isHidden() && fragment.getUserVisibleHint()) {
                    lazyDelegate.needsLoad = false;
                    lazyDelegate.isViewDestroyed = false;
                    lazyDelegate.setUserVisible(false);
                    return;
                }
            }
            lazyDelegate.isViewDestroyed = true;
            return;
        }
        // A pending load is cancelled and forceLoad is set, so onResume runs it again.
        if (lazyDelegate.handler == null) {
            lazyDelegate.handler = new Handler(Looper.getMainLooper());
        }
        lazyDelegate.handler.removeCallbacks(lazyDelegate.loadRunnable);
        lazyDelegate.forceLoad = true;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LazyLoadDelegate lazyDelegate = this.delegate.getLazyDelegate();
        // Hiding reports invisible only after the first load. Showing a resumed fragment posts a
        // load through the main-looper handler, and showing one that is not resumed goes to
        // onViewCreated.
        if (hidden || lazyDelegate.fragment.isResumed()) {
            if (hidden) {
                if (!lazyDelegate.isFirstLoad) {
                    lazyDelegate.setUserVisible(false);
                    return;
                }
                return;
            }
            lazyDelegate.getClass();
            lazyDelegate.loadRunnable = new androidx.activity.DeferredRunnable(25, lazyDelegate);
            if (lazyDelegate.handler == null) {
                lazyDelegate.handler = new Handler(Looper.getMainLooper());
            }
            lazyDelegate.handler.post(lazyDelegate.loadRunnable);
            return;
        }
        lazyDelegate.onViewCreated();
    }

    @Override // androidx.fragment.app.Fragment
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LazyLoadDelegate lazyDelegate = this.delegate.getLazyDelegate();
        Fragment fragment = lazyDelegate.fragment;
        // A hint is acted on only when the fragment is resumed, or when it is not yet added and
        // the hint is true; a false hint before adding is ignored.
        if (fragment.isResumed() || (!fragment.isAdded() && isVisibleToUser)) {
            boolean wasVisible = lazyDelegate.isUserVisible;
            if (!wasVisible && isVisibleToUser) {
                // The first time the fragment turns visible, the load is posted instead of run;
                // after that, visibility is switched directly.
                if (lazyDelegate.isFirstLoad) {
                    lazyDelegate.loadRunnable = new androidx.activity.DeferredRunnable(25, lazyDelegate);
                    if (lazyDelegate.handler == null) {
                        lazyDelegate.handler = new Handler(Looper.getMainLooper());
                    }
                    lazyDelegate.handler.post(lazyDelegate.loadRunnable);
                    return;
                }
                lazyDelegate.setUserVisible(true);
                return;
            }
            if (wasVisible && !isVisibleToUser) {
                lazyDelegate.setUserVisible(false);
            }
        }
    }
}
