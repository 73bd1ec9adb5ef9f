package app.callback;

import app.device.LocationListener;
import app.device.LocationTracker;

/**
 * Kind 5 (LocationTracker.sensorListener): passes the compass heading measured by the
 * SensorHelper to every location listener of the LocationTracker.
 */
public final class HeadingRelay {
    public final int kind;
    public final Object target;

    public HeadingRelay(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Heading in degrees from north, 0..360. */
    public final void onDirection(float azimuth) {
        if (kind == 5) {
            for (LocationListener listener : ((LocationTracker) target).listeners) {
                listener.onHeading(azimuth);
            }
        }
    }
}
