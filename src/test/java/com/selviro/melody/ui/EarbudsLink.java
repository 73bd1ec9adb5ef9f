package com.selviro.melody.ui;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;


import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.robolectric.android.controller.ActivityController;
import app.util.AppHelper;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.device.settings.DeviceFragment;
import org.robolectric.Robolectric;
import static org.junit.Assert.assertEquals;

import org.robolectric.shadows.ShadowLooper;

import app.device.DeviceConnectCallback;
import app.device.DeviceManager2;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import app.keymap.mapping.DeviceRecord;
import standin.StandInEarbuds;

/** Test helper: puts the stand-in earbuds in reach, known to the app and connected, as the phone's ACL event does. */
final class EarbudsLink {
    private EarbudsLink() {
    }

    static StandInEarbuds connect(int productCode) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        StandInEarbuds earbuds = new StandInEarbuds();
        earbuds.productCode = productCode;
        earbuds.powerOn();
        shadowOf(adapter).setBondedDevices(Set.of(earbuds.bondedDevice()));
        // The device-manager link (PRODUCT_1) goes to the bonded BLE address.
        shadowOf(adapter.getRemoteDevice(earbuds.bleAddress)).setBondState(android.bluetooth.BluetoothDevice.BOND_BONDED);
        DeviceRecord record = new DeviceRecord();
        record.address = earbuds.classicAddress;
        record.name = earbuds.bleAddress;
        record.kind = productCode;
        record.model = earbuds.name;
        DeviceManager2.instance.addDevice(record);
        DeviceManager2.instance.onDeviceFound(earbuds.bondedDevice(), 2);
        if (productCode == 0xF002) {
            // BLE products (connect type 3): the BLE link the device list's row tap opens once bonded.
            BleManager.getInstance().connect(new BleDevice(adapter.getRemoteDevice(earbuds.bleAddress)),
                    new DeviceConnectCallback(DeviceManager2.instance, earbuds.bleAddress));
        }
        ShadowLooper.idleMainLooper();
        return earbuds;
    }

    /** On the home screen's device page (page 1 while connected), taps the entry and starts the screen it opens. */
    static <A extends Activity> A open(HomeActivity home, Function<DeviceFragment, View> entry, Class<A> screen) {
        return open(home, DeviceFragment.class, entry, screen);
    }

    /** The same on the home page of the given fragment class. */
    static <F extends Fragment, A extends Activity> A open(HomeActivity home, Class<F> pageClass, Function<F, View> entry, Class<A> screen) {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        F page = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (pageClass.isInstance(f)) page = pageClass.cast(f);
        }
        entry.apply(page).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Activities started by a test; reset() destroys them, so their view models let go of the app's singletons. */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    static <A extends Activity> A start(Class<A> screen) {
        return start(screen, null);
    }

    static <A extends Activity> A start(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent);
        STARTED.add(controller);
        return controller.setup().get();
    }

    static void reset(StandInEarbuds earbuds) {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                STARTED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed by the test
            }
        }
        STARTED.clear();
        // Room files live under the context AppHelper kept from the first test of this JVM.
        AppHelper.appContext.deleteDatabase("app_database");
        if (earbuds != null) earbuds.powerOff();
        ShadowLooper.idleMainLooper();
        DeviceManager2.devices.clear();
        DeviceManager2.instance.currentAddress = null;
    }
}
