package com.selviro.melody.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.baidu.mapapi.map.Marker;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.selviro.melody.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Set;

import app.databinding.DeviceFindBinding;
import app.device.DeviceManager2;
import app.device.LocationHolder;
import app.device.MediaPlayerHolder;
import app.keymap.mapping.DeviceRecord;
import app.util.AppHelper;
import standin.StandInEarbuds;

/** Find my earbuds: the list row opens the find screen with the last-seen marker, distance and ring switch. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFindActivityTest {
    private Application app;
    private StandInEarbuds earbuds;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppHelper.context = AppHelper.appContext = app;
        LocationHolder.instance.client = null;
        LocationHolder.instance.sensorHelper = null;
        DeviceManager2.devices.clear();
        DeviceManager2.instance.currentAddress = null;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        earbuds = new StandInEarbuds().powerOn();
        shadowOf(adapter).setBondedDevices(Set.of(earbuds.bondedDevice()));
    }

    @After
    public void tearDown() {
        RCSPController.getInstance().disconnectDevice(earbuds.bondedDevice());
        if (LocationHolder.instance.client != null) LocationHolder.instance.client.stop();
        EarbudsLink.reset(earbuds);
    }

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private void phoneAt(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(location);
    }

    /** The earbuds as the scan left them in the device list. */
    private DeviceRecord knownEarbuds() {
        DeviceRecord record = new DeviceRecord();
        record.address = earbuds.classicAddress;
        record.name = earbuds.bleAddress;
        record.kind = earbuds.productCode;
        record.model = earbuds.name;
        DeviceManager2.instance.addDevice(record);
        return record;
    }

    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listRowOpensFindScreenWithMarkerDistanceAndRing() {
        phoneAt(31.2304, 121.4737);
        DeviceRecord record = knownEarbuds();
        HomeActivity home = EarbudsLink.start(HomeActivity.class);
        idle();
        layOut(home.getWindow().getDecorView());
        RecyclerView list = home.findViewById(R.id.rv_device_list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;

        row.findViewById(R.id.cl_device).performClick();
        idle();
        assertTrue(earbuds.isRcspLinked());
        // The phone's Bluetooth reports the link up (ACL connected); the earbuds' place is stamped.
        DeviceManager2.instance.onDeviceFound(earbuds.bondedDevice(), 2);
        idle();
        assertEquals("31.2304", record.imageUrl);
        assertEquals("121.4737", record.productId);

        phoneAt(31.2404, 121.4737);
        row.findViewById(R.id.iv_find).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceFindActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DeviceFindActivity> screen = Robolectric.buildActivity(DeviceFindActivity.class, intent).setup();
        idle();
        DeviceFindBinding binding = (DeviceFindBinding) screen.get().binding;

        Marker marker = binding.bmapView.getMap().getMarkers().get(0);
        assertEquals(31.2304, marker.getPosition().latitude, 1e-9);
        assertEquals(121.4737, marker.getPosition().longitude, 1e-9);
        assertEquals("1.11km", binding.tvDistance.getText().toString());

        Switch ring = binding.swNearFind;
        ring.performClick();
        assertTrue(MediaPlayerHolder.instance.mediaPlayer.isPlaying());
        assertTrue(MediaPlayerHolder.instance.mediaPlayer.isLooping());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(3), audio.getStreamVolume(3));
        ring.performClick();
        assertFalse(MediaPlayerHolder.instance.mediaPlayer.isPlaying());
        // Leaving the page while it rings stops the sound.
        ring.performClick();
        screen.pause().stop().destroy();
        assertFalse(MediaPlayerHolder.instance.mediaPlayer.isPlaying());
    }

    @Test
    public void earbudsOffDevicePageShowsLastSeenPlaceAndRingGivesMessage() {
        earbuds.powerOff();
        phoneAt(31.2304, 121.4837);
        DeviceRecord record = knownEarbuds();
        record.imageUrl = "31.2304";
        record.productId = "121.4737";
        record.icon = "People's Square";
        record.timestamp = new java.util.GregorianCalendar(2026, 11, 16, 9, 30).getTimeInMillis();
        DeviceManager2.instance.setCurrentAddress(record.address);
        HomeActivity home = EarbudsLink.start(HomeActivity.class);
        // The page the app switches to once the earbuds connected (PageSwitchRunnable); they are off now.
        home.binding.viewPager.setCurrentItem(1, false);
        layOut(home.getWindow().getDecorView());
        idle();

        home.getSupportFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.find_device2).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(record.address, intent.getStringExtra("type"));
        DeviceFindActivity find = EarbudsLink.start(DeviceFindActivity.class, intent);
        idle();
        DeviceFindBinding binding = (DeviceFindBinding) find.binding;
        assertEquals("People's Square", binding.tvLocation.getText().toString());
        assertEquals("2026-12-16 09:30", binding.tvTime.getText().toString());
        assertEquals("951m", binding.tvDistance.getText().toString());

        binding.swNearFind.performClick();
        assertFalse(binding.swNearFind.isChecked());
        assertEquals(app.getString(R.string.device_not_connected2), ShadowToast.getTextOfLatestToast());
        // Remote find tells where they were last seen.
        binding.clRemoteFind.performClick();
        idle();
        assertTrue(find.markerHolder.isAdded());
        assertEquals(121.4737, find.markerHolder.longitude, 1e-9);
    }
}
