/*
 * Hosts two fragments in a ViewPager2 that the user cannot swipe. initData opens page 1 when the
 * current device exists and is connected, and page 0 otherwise. Back handling returns pages 1 and
 * 2 to page 0, and on page 0 sends the user to the launcher instead of closing the activity.
 * switchPage changes page after a one-second delay on the main thread, and only while isActive is
 * true.
 */
package com.selviro.melody.ui;

import app.databinding.HomeBinding;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import task.PageSwitchRunnable;

import app.device.DeviceManager;

import com.selviro.melody.R;
import com.selviro.melody.ui.base.BaseActivity;

import app.callback.FileQuery;

import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

import app.keymap.MainPagerAdapter;

import app.device.settings.DeviceFragment;
import app.device.settings.DeviceListFragment;

import app.keymap.mapping.DeviceRecord;

import com.blankj.utilcode.util.BarUtils;

/**
 * 【主页Activity】使用 ViewPager2 在两个 Fragment 之间切换。
 */
public class HomeActivity extends BaseActivity<HomeBinding> {
    /**
     * Filled in initViews, with deviceListFragment at index 0 and deviceFragment at index 1.
     */
    public final ArrayList fragments = new ArrayList();
    /**
     * Created with the activity and added at index 1 of fragments in initViews.
     */
    public final DeviceFragment deviceFragment = new DeviceFragment();
    public final DeviceListFragment deviceListFragment = new DeviceListFragment();

    @Override
    public final ViewBinding createBinding() {
        // The root is inflated without a parent. Only the ViewPager2 is required, and it must be
        // present or a NullPointerException names its resource ID.
        View view = getLayoutInflater().inflate(R.layout.activity_home, null, false);
        ViewPager2 pager = FileQuery.findView(view, R.id.viewPager);
        if (pager == null) {
            String resourceName = view.getResources().getResourceName(R.id.viewPager);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new HomeBinding((ConstraintLayout) view, pager);
    }

    @Override
    public final void initData() {
        DeviceRecord currentDevice = DeviceManager.instance.getCurrentDevice();
        // A missing current device and a disconnected one both lead to page 0. Passing false jumps
        // to the page without animation.
        if (currentDevice != null && currentDevice.connected) {
            this.binding.viewPager.setCurrentItem(1, false);
        } else {
            this.binding.viewPager.setCurrentItem(0, false);
        }
        // Swiping is disabled, so the page changes only through code such as switchPage or
        // onBackPressed.
        this.binding.viewPager.setUserInputEnabled(false);
    }

    @Override
    public final void onBackPressed() {
        // From page 1 or 2, back goes to page 0. On page 0 it starts the HOME intent, so the
        // activity stays in the back stack. On any other page it falls through to the default back
        // handling.
        if (this.binding.viewPager.getCurrentItem() != 1 && this.binding.viewPager.getCurrentItem() != 2) {
            if (this.binding.viewPager.getCurrentItem() != 0) {
                super.onBackPressed();
                return;
            }
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            startActivity(intent);
            return;
        }
        this.binding.viewPager.setCurrentItem(0);
    }

    @Override
    public final void initViews() {
        BarUtils.setStatusBarLightMode(getWindow(), true);

        this.fragments.add(this.deviceListFragment);
        this.fragments.add(this.deviceFragment);

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), getLifecycle());
        this.binding.viewPager.setAdapter(adapter);
        // Seven offscreen pages on each side keeps the pages alive instead of recreating them when
        // the user switches.
        this.binding.viewPager.setOffscreenPageLimit(7);
    }

    @Override
    public final void initListeners() {
    }

    /**
     * The switch happens only when the current page is 0, 1 or 2 and isActive is true. Otherwise
     * the call does nothing. PageSwitchRunnable runs after 1000 ms on a new main-looper Handler.
     */
    public final void switchPage(int targetPage) {
        int currentPage = this.binding.viewPager.getCurrentItem();
        if (currentPage == 1 || currentPage == 0 || currentPage == 2) {
            if (isActive) {
                new Handler(Looper.getMainLooper()).postDelayed(new PageSwitchRunnable(targetPage, 3, this), 1000L);
            }
        }
    }

    public static final int DEFAULT_FLAG = 0;
}
