package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Pair;

import com.baidu.location.BDLocation;
import com.selviro.melody.database.AppDatabase;
import com.selviro.melody.database.entity.DeviceInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.device2.DeviceFindViewModel;
import app.keymap.mapping.DeviceRecord;
import app.util.AppHelper;

/** The earbuds' last-seen place: stamped on connect/disconnect, saved, read back by the find screen. */
@RunWith(RobolectricTestRunner.class)
public class LocationStampTest {
    private static final String MAC = "12:34:56:78:9A:BC";
    private Application app;
    private final LocationManager2 location = LocationHolder.instance;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppHelper.context = AppHelper.appContext = app;
        location.client = null;
        location.sensorHelper = null;
        location.listeners.clear();
        DeviceManager2.devices.clear();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8584);
        fix.setLongitude(2.2945);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    @After
    public void tearDown() {
        if (location.client != null) location.client.stop();
    }

    private static DeviceRecord known() {
        DeviceRecord record = new DeviceRecord();
        record.address = MAC;
        record.name = "12:34:56:78:9A:BD";
        record.kind = 0xF003;
        record.connected = true;
        DeviceManager2.devices.put(MAC, record);
        return record;
    }

    @Test
    public void disconnectStampsPlaceSavesItAndFindScreenReadsItBack() throws Exception {
        DeviceRecord record = known();

        DeviceManager2.instance.onDeviceFound(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC), 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(record.connected);
        assertEquals("48.8584", record.imageUrl);
        assertEquals("2.2945", record.productId);
        assertTrue(record.timestamp > 0);
        // One fix is enough: the stamp's listener is gone and the client is stopped.
        assertTrue(location.listeners.isEmpty());
        assertFalse(location.client.isStarted());
        // Saved to device_info (on its own thread); a restart reads the same place back.
        List<DeviceInfoEntity>[] rows = new List[1];
        for (int i = 0; i < 100 && (rows[0] == null || rows[0].isEmpty()); i++) {
            Thread.sleep(20);
            Thread reader = new Thread(() -> {
                AppDatabase db = androidx.activity.b_2.openDatabase();
                rows[0] = db.deviceInfoDao().getAll();
                db.close();
            });
            reader.start();
            reader.join();
        }
        Pair latLng = DeviceFindViewModel.toLatLng(new DeviceRecord(rows[0].get(0)));
        assertEquals(48.8584, (Double) latLng.first, 1e-9);
        assertEquals(2.2945, (Double) latLng.second, 1e-9);
    }

    @Test
    public void failedFixesAndUnknownDevicesStampNothing() {
        DeviceRecord record = known();
        LocationCallback stamp = new LocationCallback(DeviceManager2.instance, MAC);
        location.listeners.add(stamp);
        BDLocation failed = new BDLocation();
        failed.setLocType(BDLocation.TypeServerError);
        failed.setLatitude(1);

        location.onReceiveLocation(failed);
        assertNull(record.imageUrl);
        assertTrue(location.listeners.contains(stamp));

        // A fix for earbuds that were forgotten meanwhile is dropped, and the listener still goes.
        DeviceManager2.devices.clear();
        BDLocation network = new BDLocation();
        network.setLocType(BDLocation.TypeNetWorkLocation);
        location.onReceiveLocation(network);
        assertNull(record.imageUrl);
        assertTrue(location.listeners.isEmpty());
    }
}
