package app.keymap;

import androidx.fragment.app.v0_2;
import androidx.lifecycle.v_2;

import app.device.settings.DeviceFragment;
import app.device.settings.DeviceListFragment;
import app.device.settings.DeviceSettingsFragment;

import java.util.ArrayList;

/**
 * Pages are fixed at construction in this order: device list, device, device settings. The page
 * count is the size of that list.
 */
public final class MainPagerAdapter extends androidx.viewpager2.adapter.d_2 {
    public final ArrayList fragments = new ArrayList<>();

    public MainPagerAdapter(v0_2 fragmentManager, v_2 lifecycle) {
        super(fragmentManager, lifecycle);
        DeviceFragment deviceFragment = new DeviceFragment();
        DeviceSettingsFragment deviceSettingsFragment = new DeviceSettingsFragment();
        this.fragments.add(new DeviceListFragment());
        this.fragments.add(deviceFragment);
        this.fragments.add(deviceSettingsFragment);
    }

    @Override // androidx.viewpager2.adapter.d_2
    public final int a() {
        return this.fragments.size();
    }
}
