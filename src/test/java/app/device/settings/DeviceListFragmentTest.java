package app.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selviro.melody.R;
import com.selviro.melody.database.AppDatabase;
import com.selviro.melody.database.entity.DeviceInfoEntity;
import com.selviro.melody.ota.base.AndroidApplication;
import com.selviro.melody.ui.DeviceFindActivity;
import com.selviro.melody.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.device.DeviceManager2;
import app.keymap.dialog.MessageDialog;
import app.keymap.mapping.DeviceRecord;

/** The home page 0: known devices stored in device_info, their rows and row actions. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {

    @Before
    public void setUp() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DeviceManager2.devices.clear();
        DeviceManager2.instance.currentAddress = null;
        onWorker(() -> { }); // let the registry's own first load finish
        shadowOf(Looper.getMainLooper()).idle();
        DeviceManager2.devices.clear();
    }

    @Test
    public void storedDevicesShowAfterRestartAndDeleteForgetsOne() throws Exception {
        // A previous run saved two earbuds.
        onWorker(() -> {
            new androidx.activity.b_2(16, record("12:34:56:78:9A:BC", 0xF003)).run();
            new androidx.activity.b_2(16, record("12:34:56:78:9A:CC", 0xF003)).run();
        });
        restart();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceListFragment list = listPage(home);
        RecyclerView rows = list.binding.rvDeviceList;
        layout(rows);
        assertEquals(2, rows.getChildCount());
        assertEquals(View.GONE, list.binding.ivDevicelist.getVisibility());

        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MessageDialog ask = list.messageDialog;
        assertTrue(ask.isAdded());
        assertEquals(home.getString(R.string.delete_device_msg), ask.message);
        ask.getDialog().findViewById(R.id.tv_ok).performClick();
        // The list adapter works out the change on a background thread.
        for (int i = 0; i < 100 && list.deviceAdapter.getItemCount() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layout(rows);
        assertEquals(1, rows.getChildCount());

        // Gone for good: a new start shows one device.
        for (int i = 0; i < 50 && stored().size() != 1; i++) Thread.sleep(20);
        assertEquals(1, stored().size());
        restart();
        assertEquals(1, DeviceManager2.devices.size());
    }

    @Test
    public void rowAndAddActionsFollowBluetoothState() throws Exception {
        DeviceManager2.instance.addDevice(record("12:34:56:78:9A:BC", 0xF003));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DeviceListFragment list = listPage(home);
        RecyclerView rows = list.binding.rvDeviceList;
        layout(rows);
        // The find icon opens the find screen for that address.
        rows.getChildAt(0).findViewById(R.id.iv_find).performClick();
        Intent find = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceFindActivity.class.getName(), find.getComponent().getClassName());
        assertEquals("12:34:56:78:9A:BC", find.getStringExtra("type"));

        // Bluetooth off: "add" opens the Bluetooth settings, a row tap asks to turn it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        list.binding.llAdd.performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        rows.getChildAt(0).findViewById(R.id.cl_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.messageDialog.isAdded());
        assertEquals(home.getString(R.string.please_open_bluetooth), list.messageDialog.title);
        assertEquals(null, DeviceManager2.instance.currentAddress);
    }

    @Test
    public void tappingKnownBleEarbudsLinksOverGattAndOpensPageTwo() {
        standin.StandInEarbuds earbuds = new standin.StandInEarbuds();
        earbuds.productCode = 0xF002;
        earbuds.powerOn();
        try {
            shadowOf(earbuds.bondedDevice()).setBondState(android.bluetooth.BluetoothDevice.BOND_BONDED);
            DeviceRecord known = record(earbuds.classicAddress, 0xF002);
            known.name = earbuds.bleAddress;
            DeviceManager2.instance.addDevice(known);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rows = listPage(home).binding.rvDeviceList;
            layout(rows);

            rows.getChildAt(0).findViewById(R.id.cl_device).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

            assertTrue(earbuds.isGattLinked());
            assertEquals(earbuds.classicAddress, DeviceManager2.instance.currentAddress);
            assertEquals(2, ((app.databinding.HomeBinding) home.binding).viewPager.getCurrentItem());
        } finally {
            earbuds.powerOff();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void backReturnsToTheListAndLeavesToTheLauncherFromIt() {
        org.robolectric.android.controller.ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = c.get();
        androidx.viewpager2.widget.ViewPager2 pager = ((app.databinding.HomeBinding) home.binding).viewPager;
        assertEquals(0, pager.getCurrentItem());
        // A new user sees the empty list view.
        assertEquals(View.VISIBLE, listPage(home).binding.ivDevicelist.getVisibility());
        assertEquals(View.GONE, listPage(home).binding.rvDeviceList.getVisibility());
        home.switchPage(2);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(900));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(2, pager.getCurrentItem());

        home.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        home.onBackPressed();
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(!home.isFinishing());
        // A paused home screen does not switch pages.
        c.pause();
        home.switchPage(1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(0, pager.getCurrentItem());
    }

    private static DeviceListFragment listPage(HomeActivity home) {
        DeviceListFragment f = (DeviceListFragment) home.getSupportFragmentManager().findFragmentByTag("f0");
        assertNotNull(f);
        return f;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    public static DeviceRecord record(String mac, int type) {
        DeviceInfoEntity e = new DeviceInfoEntity();
        e.mac = mac;
        e.name = mac;
        e.type = type;
        e.version = "Buds " + mac.substring(12);
        return new DeviceRecord(e);
    }

    /** What a fresh start of the app does: the registry loads device_info again. */
    public static void restart() throws Exception {
        DeviceManager2.devices.clear();
        onWorker(DeviceManager2.instance::loadDevices);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<DeviceInfoEntity> stored() throws Exception {
        Object[] out = new Object[1];
        onWorker(() -> {
            AppDatabase db = Room.databaseBuilder(AndroidApplication.instance, AppDatabase.class, "app_database").build();
            out[0] = db.deviceInfoDao().getAll();
            db.close();
        });
        return (List<DeviceInfoEntity>) out[0];
    }

    static void onWorker(Runnable r) throws Exception {
        Thread t = new Thread(r);
        t.start();
        t.join();
    }
}
