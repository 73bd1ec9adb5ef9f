package app.device.settings;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.melody.R;
import com.selviro.melody.ui.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import app.device.DeviceManager2;
import app.keymap.MainPagerAdapter;
import app.keymap.mapping.DeviceRecord;
import standin.StandInEarbuds;

/** Test set-up: the stand-in earbuds in reach and paired, the home screen started, the device row tapped. */
final class StandInHome {
    final StandInEarbuds earbuds = new StandInEarbuds();
    HomeActivity home;
    static volatile Throwable crash;
    private final Thread.UncaughtExceptionHandler appCrashHandler;
    DeviceFragment page;

    /** Earbuds of this product code switched on, bonded and listed as a paired device. */
    StandInHome(int productCode) {
        // A crash on a worker thread fails the test instead of ending the JVM through the app's crash handler.
        appCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        crash = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        earbuds.productCode = productCode;
        earbuds.powerOn();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothDevice> bonded = new HashSet<>();
        bonded.add(earbuds.bondedDevice());
        shadowOf(adapter).setBondedDevices(bonded);
        shadowOf(earbuds.bleDevice()).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(earbuds.bondedDevice()).setBondState(BluetoothDevice.BOND_BONDED);
        DeviceRecord record = new DeviceRecord();
        record.address = earbuds.classicAddress;
        record.name = earbuds.bleAddress;
        record.kind = productCode;
        record.model = earbuds.name;
        record.flags = app.product.BluetoothLogs.fromCode(productCode).getFlags();
        record.status = app.product.BluetoothLogs.fromCode(productCode).getStatus();
        DeviceManager2.instance.addDevice(record);
    }

    /** Starts the app's home screen and taps the device's row. */
    StandInHome connect() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle();
        MainPagerAdapter pages = (MainPagerAdapter) home.binding.viewPager.getAdapter();
        page = (DeviceFragment) pages.fragments.get(1);
        RecyclerView list = list();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.cl_device).performClick();
        idle();
        return this;
    }

    /** The paired-device list of page 0. */
    RecyclerView list() {
        MainPagerAdapter pages = (MainPagerAdapter) home.binding.viewPager.getAdapter();
        return ((DeviceListFragment) pages.fragments.get(0)).requireView().findViewById(R.id.rv_device_list);
    }

    static void idle() {
        if (crash != null) throw new AssertionError("crash on a worker thread", crash);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Drops what the app's singletons keep of these earbuds. */
    void release() {
        app.bluetooth.device.BluetoothConnectionManager.getInstance().disconnectDevice();
        earbuds.powerOff();
        DeviceManager2.devices.clear();
        Thread.setDefaultUncaughtExceptionHandler(appCrashHandler);
    }
}
