/*
 * ViewPager2 adapter over three fragments created once in the constructor: the device list at
 * position 0, the device page at 1 and device settings at 2.
 */
package app.keymap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.device.settings.DeviceFragment;
import app.device.settings.DeviceListFragment;
import app.device.settings.DeviceSettingsFragment;

import java.util.ArrayList;

public final class MainPagerAdapter extends FragmentStateAdapter {
    public final ArrayList fragments = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        DeviceFragment deviceFragment = new DeviceFragment();
        DeviceSettingsFragment deviceSettingsFragment = new DeviceSettingsFragment();
        this.fragments.add(new DeviceListFragment());
        this.fragments.add(deviceFragment);
        this.fragments.add(deviceSettingsFragment);
    }

    @Override
    public final Fragment createFragment(int position) {
        // The same stored instance is returned on every call for a position; no new fragment is
        // created here.
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return this.fragments.size();
    }
}
