package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.callback.HeadingRelay;
import callback.ViewModelCallback;

/**
 * Orientation sensor of the find screen, registered by LocationTracker.startLocation: each
 * reading's azimuth (values[0], degrees from north) goes to `listener` as the phone's heading.
 */
public final class SensorHelper implements SensorEventListener {
    public final Context context;
    public SensorManager sensorManager;
    public Sensor sensor;
    public HeadingRelay listener;
    public ViewModelCallback callback;

    public SensorHelper(Context context) {
        this.context = context;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values == null || event.values.length == 0) {
            return;
        }
        HeadingRelay heading = this.listener;
        if (heading != null) {
            heading.onDirection(event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
