/*
 * Tracks whether a fragment is really visible to the user and whether its first load still has to
 * run, and pushes visibility changes down to nested fragments. lazyLoad checks the fragment's own
 * hidden flag and user-visible hint, plus those of its parent. It then either posts the first load
 * to the main thread or marks the fragment visible. setUserVisible refuses to turn visible while
 * the parent is not visible, and each real change goes through dispatchUserVisible to shown,
 * hint-visible ISupportFragment children, whose delegates repeat the same checks.
 */
package app.fragmentation.visibility;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.DeferredRunnable;
import androidx.fragment.app.Fragment;

import java.util.List;

import app.fragmentation.ISupportFragment;
import app.fragmentation.SupportFragment;

/**
 * 懒加载控制
 */
public final class LazyLoadDelegate {
    
    public final ISupportFragment host;
    public final Fragment fragment;
    
    // 是否尚未加载
    public boolean needsLoad = true;
    // 是否第一次加载
    public boolean isFirstLoad = true;
    // 当前Fragment是否可见
    public boolean isUserVisible;
    public boolean preloadEnabled = true;
    public boolean forceLoad = false;
    // 进行懒加载的执行对象
    public Runnable loadRunnable;
    /**
     * Cleared by onViewCreated; while it is true, lazyLoad does nothing.
     */
    public boolean isViewDestroyed;
    
    /**
     * Main-looper handler, created on first need in lazyLoad and reused afterwards.
     */
    public Handler handler;

    /**
     * The host must also be a Fragment subclass, or the cast below throws ClassCastException.
     */
    public LazyLoadDelegate(ISupportFragment host) {
        this.host = host;
        this.fragment = (Fragment) host;
    }

    public void dispatchUserVisible(boolean visible) {
        // When needsLoad is false, meaning lazyLoad has run, this call only sets it back to true
        // and propagates nothing.
        if (!needsLoad) {
            needsLoad = true;
            return;
        }

        // 自身尚未添加时翻转可见状态
        if (!fragment.isAdded()) {
            this.isUserVisible = !this.isUserVisible;
            return;
        }

        // 子Fragment是否对用户可见
        List<Fragment> children = fragment.getChildFragmentManager().getFragments();
        if (children != null) {
            for (Fragment child : children) {
                if (!(child instanceof ISupportFragment)) {
                    continue;
                }
                // Only children that are shown and carry a true user-visible hint follow the
                // parent; hidden siblings keep their own state.
                if (!child.isHidden() && child.getUserVisibleHint()) {
                    ((SupportFragment) child).delegate.getLazyDelegate().setUserVisible(visible);
                }
            }
        }
    }

    public void setUserVisible(boolean visible) {
        // 若visible = true且父Fragment不为用户可见状态，则不进行处理
        if (visible) {
            // Parent visibility comes from its delegate when the parent is an ISupportFragment,
            // otherwise from Fragment.isVisible; with no parent the check passes.
            Fragment parentFragment = fragment.getParentFragment();
            boolean parentIsInvisible = parentFragment instanceof ISupportFragment
                    ? !((SupportFragment) parentFragment).delegate.getLazyDelegate().isUserVisible
                    : parentFragment != null && !parentFragment.isVisible();
            if (parentIsInvisible) {
                return;
            }
        }
        // 已经分发过事件后isUserVisible的值就已经为true, false同理
        if (this.isUserVisible == visible) {
            needsLoad = true;
            return;
        }
        this.isUserVisible = visible;
        if (visible) {
            // A fragment not yet added may not stay visible: the flag set just above is rolled
            // back to false.
            if (!fragment.isAdded() && this.isUserVisible) {
                this.isUserVisible = !this.isUserVisible;
                return;
            }
            if (isFirstLoad) {
                isFirstLoad = false;
            }
            this.dispatchUserVisible(true);
        } else {
            this.dispatchUserVisible(false);
        }
    }

    public void lazyLoad() {
        // Example: a child that is shown with a true hint but sits inside a hidden parent gets no
        // load, while the same child with no parent loads.
        if (!isViewDestroyed && !fragment.isHidden() && fragment.getUserVisibleHint()) {
            Fragment parentFragment = fragment.getParentFragment();
            boolean parentIsVisible = parentFragment != null && !parentFragment.isHidden() && parentFragment.getUserVisibleHint();
            if (parentIsVisible || fragment.getParentFragment() == null) {
                needsLoad = false;
                if (isFirstLoad) {
                    loadRunnable = new DeferredRunnable(25, this);
                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                    }
                    handler.post(loadRunnable);
                } else {
                    // After the first load, a later lazyLoad only re-marks the fragment visible,
                    // which also reaches its children.
                    setUserVisible(true);
                }
            }
        }
    }

    public void onViewCreated() {
        isViewDestroyed = false;
        List<Fragment> children = fragment.getChildFragmentManager().getFragments();
        if (children != null) {
            for (Fragment child : children) {
                if (!(child instanceof ISupportFragment)) {
                    continue;
                }
                if (!child.isHidden() && child.getUserVisibleHint()) {
                    // 调用子Fragment的onViewCreated
                    ((SupportFragment) child).delegate.getLazyDelegate().onViewCreated();
                }
            }
        }
    }
}
