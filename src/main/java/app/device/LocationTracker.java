/*
 * Wraps one lazily created location client and an orientation sensor, shared through
 * LocationHolder. startLocation registers a listener and builds and configures the client on first
 * use. If the client is not running, it starts the client and the sensor together; stopLocation
 * halts both. Fixes arrive in onReceiveLocation and go to every registered listener when their
 * type is accepted. Listeners remove themselves, as LocationCallback does.
 */
package app.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.concurrent.CopyOnWriteArraySet;

import app.callback.HeadingRelay;
import app.sensor.SensorHelper;
import app.util.AppHelper;

public final class LocationTracker extends BDAbstractLocationListener {
    public LocationClient client;
    /**
     * Copy-on-write iteration lets a listener remove itself inside onLocation while fixes are
     * being dispatched; adding the same listener twice has no effect.
     */
    public final CopyOnWriteArraySet<LocationListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Main-looper handler that DeviceRegistry.requestLocation uses to post stopRunnable with a
     * delay.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final androidx.activity.DeviceJobRunnable stopRunnable = new androidx.activity.DeviceJobRunnable(18, this);
    public SensorHelper sensorHelper;

    /**
     * Installed as the SensorHelper's listener when the helper is first created.
     */
    public final HeadingRelay sensorListener = new HeadingRelay(5, this);

    /**
     * A pending stopRunnable is removed before the client stops, so an earlier delayed post cannot
     * fire after this stop. The sensor is unregistered even when no client exists.
     */
    public final void stopLocation() {
        AppHelper.logInfo("LocationManager", "stopLocation");
        LocationClient locationClient = this.client;
        if (locationClient != null) {
            this.handler.removeCallbacks(this.stopRunnable);
            locationClient.stop();
        }

        SensorHelper sensorHelper = this.sensorHelper;
        if (sensorHelper != null) {
            sensorHelper.sensorManager.unregisterListener(sensorHelper);
        }
    }

    public final void startLocation(LocationListener locationListener) {
        if (locationListener == null) {
            return;
        }
        if (!this.listeners.contains(locationListener)) {
            this.listeners.add(locationListener);
        }
        AppHelper.logInfo("LocationManager", "startLocation");
        // The client and its options are set up once. An exception is logged and swallowed; if it
        // comes from the LocationClient constructor, client stays null and the next call tries
        // again.
        if (this.client == null) {
            try {
                this.client = new LocationClient(AppHelper.context);
                LocationClientOption locationClientOption = new LocationClientOption();
                locationClientOption.setIsNeedAddress(true);
                locationClientOption.setNeedNewVersionRgc(true);
                locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                locationClientOption.setOpenGnss(true);
                locationClientOption.setCoorType("bd09ll");
                // Asks for a fix every 2000 ms while running, the same span as the stop delay
                // posted by DeviceRegistry.requestLocation.
                locationClientOption.setScanSpan(2000);
                locationClientOption.setNeedDeviceDirect(true);
                this.client.setLocOption(locationClientOption);
                this.client.registerLocationListener(this);
            } catch (Exception e) {
                e.printStackTrace();
                AppHelper.logError("LocationManager", "startLocation exception\uff01");
            }
        }
        LocationClient locationClient = this.client;
        if (locationClient != null) {
            if (this.sensorHelper == null) {
                this.sensorHelper = new SensorHelper(AppHelper.context);
                this.sensorHelper.listener = sensorListener;
            }
            // A running client is left alone, so overlapping requests share one session and the
            // sensor is registered only when the client starts.
            if (!locationClient.isStarted()) {
                AppHelper.logInfo("LocationManager", "start location");
                this.client.start();
                SensorHelper sensorHelper = this.sensorHelper;
                // The sensor manager and orientation sensor are looked up again on each start;
                // without an orientation sensor, location still runs without a heading.
                sensorHelper.sensorManager = (SensorManager) sensorHelper.context.getSystemService(Context.SENSOR_SERVICE);
                SensorManager sensorManager = sensorHelper.sensorManager;
                if (sensorManager != null) {
                    sensorHelper.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
                }
                Sensor sensor = sensorHelper.sensor;
                if (sensor != null) {
                    sensorHelper.sensorManager.registerListener(sensorHelper, sensor, SensorManager.SENSOR_DELAY_UI);
                }
            }
        }
    }

    @Override
    public final void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
        super.onConnectHotSpotMessage(connectWifiMac, hotSpotState);
        AppHelper.logInfo("LocationManager", "onConnectHotSpotMessage s = " + connectWifiMac + " i =" + hotSpotState);
    }

    @Override
    public final void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
        AppHelper.logError("LocationManager", "onLocDiagnostic Message  locType=" + locType + "code=" + diagnosticType + diagnosticMessage);
    }

    @Override
    public final void onReceiveLocString(String locString) {
        super.onReceiveLocString(locString);
        AppHelper.logInfo("LocationManager", "onReceiveLocString = " + locString);
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        AppHelper.logInfo("LocationManager", "onReceiveLocation = " + location);
        if (location == null) {
            return;
        }
        // Only fixes of type 61, 161 or 66 reach listeners; any other type is only logged.
        if (location.getLocType() == 61 || location.getLocType() == 161 || location.getLocType() == 66) {
            for (LocationListener locationListener : this.listeners) {
                locationListener.onLocation(location);
            }
        }
    }

    @Override
    public final void onReceiveVdrLocation(BDLocation location) {
        super.onReceiveVdrLocation(location);
        AppHelper.logInfo("LocationManager", "onReceiveVdrLocation = " + location);
    }
}
