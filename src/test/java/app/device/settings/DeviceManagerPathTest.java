package app.device.settings;

import static org.junit.Assert.*;


import androidx.viewpager2.widget.ViewPager2;

import com.selviro.melody.R;
import com.selviro.melody.ui.EarbudsLink;
import com.selviro.melody.ui.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInEarbuds;

/** Connect type 2 (PRODUCT_1) through the device-manager module, added through the scan. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerPathTest {
    StandInEarbuds earbuds;

    @After
    public void tearDown() {
        EarbudsLink.reset(earbuds);
    }

    @Test
    public void addedEarbudsConnectAndThePagesShowAndChangeTheEarbuds() {
        earbuds = EarbudsLink.inReach(1);
        earbuds.batteryLeft = 42;
        earbuds.workMode = 1;
        earbuds.dualConnection = true;
        HomeActivity home = EarbudsLink.addThroughScan(earbuds);

        // PRODUCT_1 is no Ux: the code picks page 1, which shows what the earbuds report.
        assertEquals(1, ((ViewPager2) home.findViewById(R.id.viewPager)).getCurrentItem());
        DeviceFragment device = EarbudsLink.page(home, DeviceFragment.class);
        assertEquals("42%", device.binding.tvBatteryLeft.getText().toString());
        assertEquals("75%", device.binding.tvBatteryRight.getText().toString());
        assertTrue(device.binding.swGameMode.isChecked());
        assertTrue(device.binding.swDoubleMode.isChecked());
        // Page 2 shows the case battery of the same DevicePower.
        assertEquals(earbuds.batteryCase + "%", EarbudsLink.page(home, DeviceSettingsFragment.class).binding.tvBatteryLeftDevice2.getText().toString());

        // The game-mode switch sends WorkModeRequest; the earbuds change and report back.
        DeviceControlsTest.tap(device.binding.swGameMode);
        assertEquals(0, earbuds.workMode);
        assertFalse(device.binding.swGameMode.isChecked());
        // Unchecking dual connection turns it off on the earbuds.
        DeviceControlsTest.tap(device.binding.swDoubleMode);
        assertFalse(earbuds.dualConnection);
        assertFalse(device.binding.swDoubleMode.isChecked());

        // The earbuds go away: the pager returns to the list.
        earbuds.dropLink();
        EarbudsLink.idle();
        assertEquals(0, ((ViewPager2) home.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("-", device.binding.tvBatteryLeft.getText().toString());
    }
}
