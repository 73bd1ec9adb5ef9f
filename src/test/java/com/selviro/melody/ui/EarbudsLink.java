package com.selviro.melody.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.melody.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import app.bluetooth.device.BluetoothConnectionManager;
import app.device.BluetoothHolder;
import app.device.DeviceRegistry;
import app.device.LocationHolder;
import app.device.settings.DeviceFragment;
import app.device.settings.DeviceListFragment;
import app.util.AppHelper;
import standin.StandInEarbuds;

/**
 * Test harness: the host's and the device's part only (Robolectric's adapter, bonds, scan results,
 * permissions, location; the stand-in earbuds), then the app's own screens as a user drives them.
 */
public final class EarbudsLink {
    private EarbudsLink() {
    }

    /** Activities started by a test; reset() closes them, so they let go of the app's singletons. */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();
    private static volatile Throwable crash;
    private static Thread.UncaughtExceptionHandler appCrashHandler;

    /** Earbuds of this product switched on and paired with the phone; Bluetooth, location and permissions on. */
    public static StandInEarbuds inReach(int productCode) {
        // A crash on a worker thread fails the test instead of ending the JVM through the app's crash handler.
        if (appCrashHandler == null) appCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        crash = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        Application app = RuntimeEnvironment.getApplication();
        // The app's context and its one location client may hold an earlier test's application.
        AppHelper.context = app;
        LocationHolder.instance.client = null;
        LocationHolder.instance.sensorHelper = null;
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The one BluetoothManager outlives a test: give it this test's adapter.
        BluetoothHolder.manager.adapter = null;
        BluetoothHolder.manager.scanner = null;
        BluetoothHolder.manager.scanning = false;
        StandInEarbuds earbuds = new StandInEarbuds();
        earbuds.productCode = productCode;
        earbuds.powerOn();
        shadowOf(adapter).setBondedDevices(Set.of(earbuds.bondedDevice()));
        shadowOf(earbuds.bondedDevice()).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(earbuds.bleDevice()).setBondState(BluetoothDevice.BOND_BONDED);
        return earbuds;
    }

    /** The phone's location as its GPS reports it. */
    public static void phoneAt(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Starts the app at its launcher, agrees to the agreement when asked, and goes on to the home screen. */
    public static HomeActivity launch() {
        SplashActivity splash = start(SplashActivity.class);
        if (splash.agreementDialog != null) splash.agreementDialog.findViewById(R.id.tv_agreement_agree).performClick();
        Intent intent;
        do {
            // the storage permission screen the app asks for at start is passed over
            intent = shadowOf(splash).getNextStartedActivity();
        } while (!HomeActivity.class.getName().equals(intent.getComponent().getClassName()));
        HomeActivity home = start(HomeActivity.class, intent);
        idle();
        return home;
    }

    /**
     * Starts the app at its launcher, goes on to the home screen and leaves it running; "add"
     * opens the scan, which hears the earbuds' advert; their row is tapped. Returns the home screen.
     */
    public static HomeActivity addThroughScan(StandInEarbuds earbuds) {
        HomeActivity home = launch();
        page(home, DeviceListFragment.class).binding.llAdd.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceScanActivity.class.getName(), intent.getComponent().getClassName());
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(earbuds.advertisement());
        DeviceScanActivity scan = start(DeviceScanActivity.class, intent);
        idle();
        RecyclerView rows = scan.binding.recyclerView;
        layOut(rows);
        rows.getChildAt(0).performClick();
        idle();
        return home;
    }

    /** A new start of the app's process: the known earbuds are forgotten in memory, the registry loads device_info again. */
    public static void restart() {
        DeviceRegistry.devices.clear();
        DeviceRegistry.instance.currentAddress = null;
        Thread start = new Thread(DeviceRegistry.instance::loadDevices);
        start.start();
        try {
            start.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Taps the first row of the home list (the known earbuds). */
    public static void tapRow(HomeActivity home, int viewId) {
        RecyclerView list = page(home, DeviceListFragment.class).binding.rvDeviceList;
        layOut(list);
        list.getChildAt(0).findViewById(viewId).performClick();
        idle();
    }

    /** The home page of this fragment class. */
    public static <F extends Fragment> F page(HomeActivity home, Class<F> pageClass) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (pageClass.isInstance(f)) return pageClass.cast(f);
        }
        return null;
    }

    /** On the home screen's device page (page 1 while connected), taps the entry and starts the screen it opens. */
    public static <A extends Activity> A open(HomeActivity home, Function<DeviceFragment, View> entry, Class<A> screen) {
        return open(home, DeviceFragment.class, entry, screen);
    }

    /** The same on the home page of the given fragment class. */
    public static <F extends Fragment, A extends Activity> A open(HomeActivity home, Class<F> pageClass, Function<F, View> entry, Class<A> screen) {
        idle();
        entry.apply(page(home, pageClass)).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        A started = start(screen, intent);
        idle();
        return started;
    }

    public static <A extends Activity> A start(Class<A> screen) {
        return start(screen, null);
    }

    public static <A extends Activity> A start(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent);
        STARTED.add(controller);
        return controller.setup().get();
    }

    /** Lets the main loop and the app's worker threads run for a while (3 s of the main loop's time). */
    public static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (crash != null) throw new AssertionError("crash on a worker thread", crash);
    }

    public static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Closes the screens a test opened, switches the earbuds off and drops what the app's singletons keep of them. */
    public static void reset(StandInEarbuds earbuds) {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                STARTED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed by the test
            }
        }
        STARTED.clear();
        BluetoothConnectionManager.getInstance().disconnectDevice();
        // Its bond and headset receivers are on this test's application; the next test gets its own.
        BluetoothConnectionManager.instance = null;
        if (earbuds != null) earbuds.powerOff();
        shadowOf(Looper.getMainLooper()).idle();
        // Room files live under the context AppHelper kept from the first test of this JVM.
        AppHelper.appContext.deleteDatabase("app_database");
        DeviceRegistry.devices.clear();
        DeviceRegistry.instance.currentAddress = null;
        if (appCrashHandler != null) Thread.setDefaultUncaughtExceptionHandler(appCrashHandler);
    }
}
