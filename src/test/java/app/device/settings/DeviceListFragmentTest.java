/*
 * Exercises the home list page. Earbuds added through the scan are saved to device_info and shown
 * again after a restart, and the delete icon asks through a MessageDialog before removing them
 * from the list and the store. Row icons and the add button act according to the Bluetooth state,
 * and tapping known BLE earbuds links over GATT and opens page 2. It also checks the home
 * activity's back handling and its delayed page switch. stored() reads the table from a worker
 * thread and is shared with LocationStampTest.
 */
package app.device.settings;

import static org.junit.Assert.assertEquals;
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
import com.selviro.melody.ui.EarbudsLink;
import com.selviro.melody.ui.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.databinding.HomeBinding;
import app.device.DeviceRegistry;
import app.keymap.dialog.MessageDialog;
import standin.StandInEarbuds;

/** The home page 0: the known earbuds stored in device_info, their rows and row actions. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {
    private StandInEarbuds earbuds;

    @After
    public void tearDown() {
        EarbudsLink.reset(earbuds);
    }

    /**
     * Lays the list out before returning so getChildCount and getChildAt see row views; it is
     * called again after each change so the count is current.
     */
    private static RecyclerView rows(HomeActivity home) {
        RecyclerView rows = EarbudsLink.page(home, DeviceListFragment.class).binding.rvDeviceList;
        EarbudsLink.layOut(rows);
        return rows;
    }

    @Test
    public void addedEarbudsShowAfterRestartAndDeleteForgetsThem() throws Exception {
        earbuds = EarbudsLink.inReach(0xF003);
        EarbudsLink.addThroughScan(earbuds);
        // The save runs off the test thread; waiting up to 50 × 20 ms for a row keeps the restart
        // from running before the row exists.
        for (int i = 0; i < 50 && stored().isEmpty(); i++) Thread.sleep(20);
        // The earbuds are off before the restart, so the one row after launch comes from what was
        // stored.
        earbuds.powerOff();
        EarbudsLink.restart();
        HomeActivity home = EarbudsLink.launch();
        DeviceListFragment list = EarbudsLink.page(home, DeviceListFragment.class);
        assertEquals(1, rows(home).getChildCount());
        // ivDevicelist is the empty-list image: it is hidden while rows show and shown once the
        // list is emptied.
        assertEquals(View.GONE, list.binding.ivDevicelist.getVisibility());

        // The delete icon only opens the confirmation; nothing is removed until tv_ok is clicked.
        rows(home).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        EarbudsLink.idle();
        MessageDialog ask = list.messageDialog;
        assertTrue(ask.isAdded());
        assertEquals(home.getString(R.string.delete_device_msg), ask.message);
        ask.getDialog().findViewById(R.id.tv_ok).performClick();
        EarbudsLink.idle();
        assertEquals(View.GONE, list.binding.rvDeviceList.getVisibility());
        assertEquals(View.VISIBLE, list.binding.ivDevicelist.getVisibility());

        // Gone for good: a new start shows none.
        for (int i = 0; i < 50 && !stored().isEmpty(); i++) Thread.sleep(20);
        EarbudsLink.restart();
        assertTrue(DeviceRegistry.devices.isEmpty());
    }

    @Test
    public void rowAndAddActionsFollowBluetoothState() {
        earbuds = EarbudsLink.inReach(0xF003);
        HomeActivity home = EarbudsLink.addThroughScan(earbuds);
        // Back from the device page returns to page 0, where the rows are.
        home.onBackPressed();
        EarbudsLink.idle();
        // The find icon opens the find screen for that address.
        rows(home).getChildAt(0).findViewById(R.id.iv_find).performClick();
        Intent find = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceFindActivity.class.getName(), find.getComponent().getClassName());
        // The earbuds' classic address travels in the extra named "type".
        assertEquals(earbuds.classicAddress, find.getStringExtra("type"));

        // Bluetooth off: "add" opens the Bluetooth settings, a row tap asks to turn it on.
        earbuds.powerOff();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        EarbudsLink.idle();
        DeviceListFragment list = EarbudsLink.page(home, DeviceListFragment.class);
        list.binding.llAdd.performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        // tapRow taps the row's cl_device view; with Bluetooth off this must show the "please open
        // Bluetooth" dialog instead of linking.
        EarbudsLink.tapRow(home, R.id.cl_device);
        assertTrue(list.messageDialog.isAdded());
        assertEquals(home.getString(R.string.please_open_bluetooth), list.messageDialog.title);
    }

    @Test
    public void tappingKnownBleEarbudsLinksOverGattAndOpensPageTwo() {
        // 0xF002 selects earbuds on the BLE line; dropping their link first puts the pager back on
        // 0 before the row tap.
        earbuds = EarbudsLink.inReach(0xF002);
        HomeActivity home = EarbudsLink.addThroughScan(earbuds);
        earbuds.dropLink();
        EarbudsLink.idle();
        HomeBinding pages = home.binding;
        assertEquals(0, pages.viewPager.getCurrentItem());

        EarbudsLink.tapRow(home, R.id.cl_device);

        assertTrue(earbuds.isGattLinked());
        assertEquals(earbuds.classicAddress, DeviceRegistry.instance.currentAddress);
        assertEquals(2, pages.viewPager.getCurrentItem());
    }

    @Test
    public void backReturnsToTheListAndLeavesToTheLauncherFromIt() {
        // No earbuds are added in this test, so the field stays null when tearDown passes it to
        // EarbudsLink.reset.
        org.robolectric.android.controller.ActivityController<HomeActivity> c = org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = c.get();
        androidx.viewpager2.widget.ViewPager2 pager = (home.binding).viewPager;
        assertEquals(0, pager.getCurrentItem());
        // A new user sees the empty list view.
        assertEquals(View.VISIBLE, EarbudsLink.page(home, DeviceListFragment.class).binding.ivDevicelist.getVisibility());
        assertEquals(View.GONE, EarbudsLink.page(home, DeviceListFragment.class).binding.rvDeviceList.getVisibility());
        // switchPage acts after a delay: at 900 ms the pager is still on 0 and at 1100 ms it is on
        // 2, so the delay lies between the two.
        home.switchPage(2);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(900));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(2, pager.getCurrentItem());

        // The first back leaves page 2 for the list. The second, from the list, starts a
        // HOME-category intent and leaves the activity unfinished instead of closing it.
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
        c.stop().destroy();
    }

    /** What device_info holds now. */
    public static List<DeviceInfoEntity> stored() throws Exception {
        // The one-element array lets the lambda hand back its result. Room rejects queries on the
        // main thread by default, so the read runs on a worker thread that is joined before
        // returning.
        Object[] out = new Object[1];
        Thread t = new Thread(() -> {
            // A new instance on the same "app_database" name is built on each call and closed
            // after the read.
            AppDatabase db = Room.databaseBuilder(AndroidApplication.instance, AppDatabase.class, "app_database").build();
            out[0] = db.deviceInfoDao().getAll();
            db.close();
        });
        t.start();
        t.join();
        return (List<DeviceInfoEntity>) out[0];
    }
}
