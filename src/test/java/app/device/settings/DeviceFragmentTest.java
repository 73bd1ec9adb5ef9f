package app.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.melody.R;
import com.selviro.melody.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import app.databinding.HomeBinding;
import app.device.DeviceManager2;
import app.keymap.mapping.DeviceRecord;
import standin.StandInEarbuds;

/** Home page 1 over the RCSP path: connected state, battery and product badges of the current earbuds. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {
    private StandInEarbuds earbuds;

    @Before
    public void setUp() {
        earbuds = new StandInEarbuds().powerOn();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(earbuds.bondedDevice()));
        DeviceManager2.devices.clear();
        DeviceManager2.instance.currentAddress = null;
    }

    @After
    public void tearDown() {
        earbuds.powerOff();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceManager2.devices.clear();
    }

    @Test
    public void tappingKnownRcspEarbudsShowsThemOnPageOneUntilTheLinkDrops() {
        DeviceRecord known = DeviceListFragmentTest.record(earbuds.classicAddress, earbuds.productCode);
        known.name = earbuds.bleAddress;
        DeviceManager2.instance.addDevice(known);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceListFragment list = (DeviceListFragment) home.getSupportFragmentManager().findFragmentByTag("f0");
        RecyclerView rows = list.binding.rvDeviceList;
        layout(rows);

        rows.getChildAt(0).findViewById(R.id.cl_device).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        HomeBinding pages = (HomeBinding) home.binding;
        assertEquals(1, pages.viewPager.getCurrentItem());
        DeviceFragment page = (DeviceFragment) home.getSupportFragmentManager().findFragmentByTag("f1");
        assertEquals(home.getString(R.string.connected), page.binding.tvConnectionState.getText().toString());
        // U3 pro: one level, noise-control badges, no dual-connection group.
        assertEquals(earbuds.batteryLeft + "%", page.binding.tvBatteryLeftDevice2.getText().toString());
        assertEquals(View.VISIBLE, page.binding.clAnc.getVisibility());
        assertEquals(View.GONE, page.binding.clDoubleConnect.getVisibility());
        earbuds.setBattery(40, 35, 20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40%", page.binding.tvBatteryLeftDevice2.getText().toString());

        earbuds.dropLink();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("-", page.binding.tvBatteryLeft.getText().toString());
        assertEquals(0, pages.viewPager.getCurrentItem());
    }

    @Test
    public void productOneShowsLeftRightAndCaseOthersOneLevel() {
        DeviceManager2.instance.addDevice(DeviceListFragmentTest.record(earbuds.classicAddress, 1));
        DeviceManager2.instance.currentAddress = earbuds.classicAddress;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceFragment page = (DeviceFragment) home.getSupportFragmentManager().findFragmentByTag("f1");
        app.keymap.mapping.BatteryInfo2 battery = new app.keymap.mapping.BatteryInfo2();
        battery.leftBattery = 90;
        battery.rightBattery = 70;
        battery.caseBattery = 50;

        new DeviceStateObserver(page, 2).onChanged(battery);
        assertEquals("90%", page.binding.tvBatteryLeft.getText().toString());
        assertEquals("70%", page.binding.tvBatteryRight.getText().toString());
        assertEquals("50%", page.binding.tvCase.getText().toString());
        assertEquals(View.GONE, page.binding.tvBatteryLeftDevice2.getVisibility());

        DeviceManager2.findDevice(earbuds.classicAddress).kind = 0xF002;
        new DeviceStateObserver(page, 2).onChanged(battery);
        assertEquals("90%", page.binding.tvBatteryLeftDevice2.getText().toString());
        assertEquals(View.VISIBLE, page.binding.tvBatteryLeftDevice2.getVisibility());
        assertEquals(View.GONE, page.binding.tvCase.getVisibility());
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }
}
