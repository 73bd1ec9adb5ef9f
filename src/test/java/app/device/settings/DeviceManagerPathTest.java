package app.device.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selviro.melody.R;
import com.selviro.melody.ui.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bluetooth.device.BluetoothConnectionManager;
import app.device.DeviceManager2;
import app.keymap.mapping.DeviceRecord;
import standin.StandInEarbuds;

/** Connect type 2 (PRODUCT_1) through the device-manager module, from the home screen's list. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerPathTest {
    StandInEarbuds earbuds;
    org.robolectric.android.controller.ActivityController<HomeActivity> homeController;

    static void idle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    StandInEarbuds product1InReach() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_SCAN", "android.permission.ACCESS_FINE_LOCATION");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInEarbuds e = new StandInEarbuds();
        e.productCode = 1;
        e.powerOn();
        BluetoothDevice ble = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(e.bleAddress);
        shadowOf(ble).setBondState(BluetoothDevice.BOND_BONDED);
        DeviceRecord record = new DeviceRecord();
        record.address = e.classicAddress;
        record.name = e.bleAddress;
        record.kind = 1;
        record.model = e.name;
        DeviceManager2.instance.addDevice(record);
        return e;
    }

    @After
    public void tearDown() {
        // The home screen's list model listens to the static DeviceManager2: close the screen.
        if (homeController != null) homeController.pause().stop().destroy();
        BluetoothConnectionManager.getInstance().disconnectDevice();
        if (earbuds != null) earbuds.powerOff();
        DeviceManager2.devices.clear();
    }

    /** A user's tap: pressed while it clicks, released after. */
    static void press(android.widget.CompoundButton button) {
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
    }

    static <T> T page(HomeActivity home, Class<T> type) {
        for (Object f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void tappingTheRowConnectsAndThePagesShowAndChangeTheEarbuds() throws Exception {
        earbuds = product1InReach();
        earbuds.batteryLeft = 42;
        earbuds.workMode = 1;
        earbuds.dualConnection = true;
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        idle(5);
        RecyclerView list = home.findViewById(R.id.rv_device_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.cl_device).performClick();
        idle(40);

        // PRODUCT_1 is no Ux: the code picks page 1, which shows what the earbuds report.
        assertEquals(1, ((ViewPager2) home.findViewById(R.id.viewPager)).getCurrentItem());
        DeviceFragment device = page(home, DeviceFragment.class);
        assertEquals("42%", device.binding.tvBatteryLeft.getText().toString());
        assertEquals("75%", device.binding.tvBatteryRight.getText().toString());
        assertTrue(device.binding.swGameMode.isChecked());
        assertTrue(device.binding.swDoubleMode.isChecked());
        // Page 2 shows the battery of the same DevicePower.
        assertEquals("42%", page(home, DeviceSettingsFragment.class).binding.tvBatteryLeftDevice2.getText().toString());

        // The game-mode switch sends WorkModeRequest; the earbuds change and report back.
        press(device.binding.swGameMode);
        idle(10);
        assertEquals(0, earbuds.workMode);
        assertFalse(device.binding.swGameMode.isChecked());
        // Unchecking dual connection turns it off on the earbuds.
        press(device.binding.swDoubleMode);
        idle(10);
        assertFalse(earbuds.dualConnection);
        assertFalse(device.binding.swDoubleMode.isChecked());

        // The earbuds go away: the pager returns to the list.
        earbuds.dropLink();
        idle(30);
        assertEquals(0, ((ViewPager2) home.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("-", device.binding.tvBatteryLeft.getText().toString());
    }
}
