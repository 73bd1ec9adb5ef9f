/*
 * Drives DeviceScanActivity as a user does: each test brings earbuds into reach, queues BLE scan
 * results on Robolectric's LE scanner, starts the scan screen, lays out its RecyclerView and taps
 * a row. Only results carrying the 0xB822 advert data become rows. Tapping one connects the
 * earbuds, registers them in DeviceRegistry as the current device and closes the screen, while a
 * failed connect leaves the screen open with a toast. The cases cover storage across a restart,
 * pairing before a GATT link, a second device while one is connected, recreation during a scan and
 * the scan stopping on its own.
 */
package com.selviro.melody.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.melody.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import app.device.BluetoothHolder;
import app.device.DeviceRegistry;
import app.device.settings.DeviceListFragment;
import app.keymap.mapping.DeviceRecord;
import standin.StandInEarbuds;

/** "Add" on the home list: the scan screen finds the stand-in earbuds' 0xB822 advert and adds them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanActivityTest {
    /**
     * Starts as the 0xF003 earbuds from setUp. Tests that need another product switch these off
     * and replace them, and tearDown resets only whatever this field holds last.
     */
    private StandInEarbuds earbuds;
    /**
     * Robolectric's default adapter, whose bonds and LE scanner the tests shape directly.
     */
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        earbuds = EarbudsLink.inReach(0xF003);
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    @After
    public void tearDown() {
        EarbudsLink.reset(earbuds);
    }

    @Test
    public void addFindsTheEarbudsConnectsAndListsThemAtHome() throws Exception {
        HomeActivity home = EarbudsLink.launch();
        DeviceListFragment list = EarbudsLink.page(home, DeviceListFragment.class);
        list.binding.llAdd.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceScanActivity.class.getName(), intent.getComponent().getClassName());
        // The earbuds and some other advertiser without 0xB822 data are in the air.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(earbuds.advertisement());
        // A flags entry and a complete local name "TV1" in the standard AD layout, with no 0xB822
        // data, so this result must not become a row.
        ScanRecord other = ScanRecord.parseFromBytes(new byte[]{2, 0x01, 0x06, 4, 0x09, 'T', 'V', '1'});
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(
                adapter.getRemoteDevice("00:11:22:33:44:55"), other, -40, SystemClock.elapsedRealtimeNanos()));
        // The platform may report a result with no scan record at all.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(
                adapter.getRemoteDevice("00:11:22:33:44:66"), null, -60, SystemClock.elapsedRealtimeNanos()));
        // All three results are queued before the screen starts scanning.
        DeviceScanActivity scan = EarbudsLink.start(DeviceScanActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = scan.binding.recyclerView;
        // Laid out at 1080x1920 so the RecyclerView creates its row views before the rows are
        // counted.
        layout(rows);
        // Of the three results, only the earbuds make a row: the second lacks 0xB822 data and the
        // third has no scan record.
        assertEquals(1, rows.getChildCount());

        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A successful connect finishes the scan screen and makes these earbuds both connected and
        // current.
        assertTrue(scan.isFinishing());
        DeviceRecord added = DeviceRegistry.findDevice(earbuds.classicAddress);
        assertTrue(added.connected);
        assertEquals(earbuds.classicAddress, DeviceRegistry.instance.currentAddress);
        // Back home, the list shows them; a new start still knows them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeActivity back = EarbudsLink.start(HomeActivity.class);
        // Home opens on the device page of the connected earbuds; back shows the list.
        assertEquals(1, ((app.databinding.HomeBinding) back.binding).viewPager.getCurrentItem());
        back.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2 tags its fragments "f" plus the item id, so "f0" is the list page.
        RecyclerView known = ((DeviceListFragment) back.getSupportFragmentManager().findFragmentByTag("f0")).binding.rvDeviceList;
        layout(known);
        assertEquals(1, known.getChildCount());
        // Waits up to 50 × 20 ms = 1 s for the device list to be stored, since restart() reloads
        // from storage and would find nothing earlier.
        for (int i = 0; i < 50 && app.device.settings.DeviceListFragmentTest.stored().isEmpty(); i++) Thread.sleep(20);
        // Memory is cleared and reloaded, so the address can only come back from storage.
        EarbudsLink.restart();
        assertEquals(earbuds.classicAddress, DeviceRegistry.findDevice(earbuds.classicAddress).address);
    }

    /** BLE earbuds not bonded yet: the first tap asks to pair, the tap after pairing links over GATT. */
    @Test
    public void bleEarbudsConnectOverGattOnceBonded() {
        earbuds.powerOff();
        earbuds = EarbudsLink.inReach(0xF002);
        // Only the classic device is marked unbonded here; the BLE device keeps the bond from
        // inReach.
        shadowOf(earbuds.bondedDevice()).setBondState(android.bluetooth.BluetoothDevice.BOND_NONE);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(earbuds.advertisement());
        DeviceScanActivity scan = EarbudsLink.start(DeviceScanActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = scan.binding.recyclerView;
        layout(rows);

        // The first tap neither links over GATT nor closes the screen.
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(earbuds.isGattLinked());
        assertFalse(scan.isFinishing());
        // The user confirms the pairing; a tap again connects.
        shadowOf(earbuds.bondedDevice()).setBondState(android.bluetooth.BluetoothDevice.BOND_BONDED);
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(earbuds.isGattLinked());
        // The GATT link is made without the RCSP link.
        assertFalse(earbuds.isRcspLinked());
        assertTrue(scan.isFinishing());
        assertTrue(DeviceRegistry.findDevice(earbuds.classicAddress).connected);
    }

    /** Other earbuds of the device-manager line are added while the first are connected: they connect. */
    @Test
    public void secondEarbudsConnectWhileTheFirstAreConnected() {
        earbuds.powerOff();
        // Earbuds of product code 1 are added and connected first.
        earbuds = EarbudsLink.inReach(1);
        HomeActivity home = EarbudsLink.addThroughScan(earbuds);
        assertTrue(DeviceRegistry.findDevice(earbuds.classicAddress).connected);
        // Same product code as the first earbuds, but with their own classic and BLE addresses.
        StandInEarbuds other = new StandInEarbuds();
        other.productCode = 1;
        other.classicAddress = "12:34:56:78:9A:C0";
        other.bleAddress = "12:34:56:78:9A:C1";
        other.powerOn();
        // Both earbuds are now bonded to the phone; this set replaces the one from inReach.
        shadowOf(adapter).setBondedDevices(java.util.Set.of(earbuds.bondedDevice(), other.bondedDevice()));
        shadowOf(other.bondedDevice()).setBondState(android.bluetooth.BluetoothDevice.BOND_BONDED);
        shadowOf(other.bleDevice()).setBondState(android.bluetooth.BluetoothDevice.BOND_BONDED);
        // Goes back from the device page to the list, where Add sits.
        home.onBackPressed();
        EarbudsLink.idle();
        EarbudsLink.page(home, DeviceListFragment.class).binding.llAdd.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Only the new earbuds' advert is queued here.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(other.advertisement());
        DeviceScanActivity scan = EarbudsLink.start(DeviceScanActivity.class, intent);
        EarbudsLink.idle();
        RecyclerView rows = scan.binding.recyclerView;
        layout(rows);
        // Two rows show, so the new earbuds' row is found by its classic address text, not by its
        // position.
        assertEquals(2, rows.getChildCount());
        java.util.ArrayList<View> named = new java.util.ArrayList<>();
        rows.findViewsWithText(named, other.classicAddress, View.FIND_VIEWS_WITH_TEXT);
        rows.findContainingItemView(named.get(0)).performClick();
        EarbudsLink.idle();

        assertTrue(scan.isFinishing());
        assertTrue(DeviceRegistry.findDevice(other.classicAddress).connected);
        assertEquals(other.classicAddress, DeviceRegistry.instance.currentAddress);
        // tearDown switches off only the earbuds held in the field, so these are switched off
        // here.
        other.powerOff();
    }

    /** The scan screen is turned, so it is made again while its scan still runs: the earbuds show again. */
    @Test
    public void turnedScanStillListsTheEarbuds() {
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(earbuds.advertisement());
        // Built directly rather than through EarbudsLink.start, so reset() does not close it and
        // the test closes it at the end.
        org.robolectric.android.controller.ActivityController<DeviceScanActivity> screen =
                org.robolectric.Robolectric.buildActivity(DeviceScanActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroys and rebuilds the activity as a rotation would, while the scan keeps running.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = screen.get().binding.recyclerView;
        layout(rows);
        // The new instance lists the earbuds again, and the shared BluetoothHolder manager is
        // still scanning.
        assertEquals(1, rows.getChildCount());
        assertTrue(BluetoothHolder.manager.scanning);
        screen.pause().stop().destroy();
    }

    @Test
    public void unpairedEarbudsFailAndTheScanStopsByItself() {
        // With no bonded devices, connecting the tapped earbuds fails.
        shadowOf(adapter).setBondedDevices(Collections.emptySet());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(earbuds.advertisement());
        DeviceScanActivity scan = EarbudsLink.start(DeviceScanActivity.class);
        // Scanning begins as the screen starts, before the main loop runs.
        assertTrue(BluetoothHolder.manager.scanning);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = scan.binding.recyclerView;
        layout(rows);

        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A failed connect shows the fail toast, keeps the screen open and registers nothing.
        assertEquals(scan.getString(R.string.device_connect_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
        assertEquals(null, DeviceRegistry.findDevice(earbuds.classicAddress));
        // After 21 s of main-loop time the scan has stopped by itself and its callback is
        // unregistered from the LE scanner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(BluetoothHolder.manager.scanning);
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    /**
     * Measures and lays out at a fixed 1080x1920, so the RecyclerView creates its row views and
     * getChildCount sees them.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }
}
