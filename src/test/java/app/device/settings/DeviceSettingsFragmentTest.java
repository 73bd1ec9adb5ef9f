package app.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selviro.melody.R;
import com.selviro.melody.ui.EarbudsLink;
import com.selviro.melody.ui.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.databinding.FragmentDevice2Binding;
import app.model.WorkMode;
import standin.StandInEarbuds;

/** Page 2 of the home screen for the BLE line's Ux earbuds. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsFragmentTest {
    private StandInEarbuds earbuds;

    @After
    public void tearDown() {
        EarbudsLink.reset(earbuds);
    }

    @Test
    public void uxEarbudsShowTheirBatteryAndKeepTheirModes() {
        earbuds = EarbudsLink.inReach(0xF002);
        earbuds.batteryCase = 57;
        earbuds.ancMode = 2;
        HomeActivity home = EarbudsLink.addThroughScan(earbuds);
        // Their row in the home list opens the page of the connected earbuds.
        EarbudsLink.tapRow(home, R.id.cl_device);
        assertEquals(2, home.binding.viewPager.getCurrentItem());
        FragmentDevice2Binding page = EarbudsLink.page(home, DeviceSettingsFragment.class).binding;
        assertEquals("57%", page.tvBatteryLeftDevice2.getText().toString());
        earbuds.setBattery(70, 64, 33);
        EarbudsLink.idle();
        assertEquals("33%", page.tvBatteryLeftDevice2.getText().toString());

        // Transparent, off and game are written to no characteristic of the earbuds: the writes
        // fail and the page keeps what the earbuds reported (deep ANC, normal mode).
        assertTrue(page.btAncDeep.isSelected());
        DeviceControlsTest.tap(page.btPass);
        DeviceControlsTest.tap(page.btOff);
        assertTrue(page.btAncDeep.isSelected());
        assertFalse(page.btPass.isSelected() || page.btOff.isSelected());
        assertEquals(2, earbuds.ancMode);
        DeviceControlsTest.tap(page.swGameMode);
        assertEquals(0, earbuds.workMode);
        DeviceSettingsFragment fragment = EarbudsLink.page(home, DeviceSettingsFragment.class);
        assertEquals(WorkMode.NORMAL, fragment.deviceViewModel.workModeData.getValue());
    }
}
