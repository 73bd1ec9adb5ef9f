package androidx.viewpager2.adapter;

import androidx.viewpager2.widget.ViewPager2;

import app.device.settings.DeviceFragment;

/**
 * The app's page-change callback on the device page's key-setting pager (kind 2): the selected
 * side page is kept on the device-manager key adapter, so the pager returns to it when the key
 * list is refreshed.
 */
public final class KeySidePageCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final DeviceFragment fragment;

    public KeySidePageCallback(int kind, DeviceFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.keyMapAdapter != null) {
            fragment.keyMapAdapter.side = position;
        }
    }
}
