package app.callback;

import app.device.LocationListener;
import app.device.LocationManager2;

/**
 * Kind 5 (LocationManager2.sensorListener): passes the compass heading measured by the
 * SensorHelper to every location listener of the LocationManager2.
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
            for (LocationListener listener : ((LocationManager2) target).listeners) {
                listener.onHeading(azimuth);
            }
        }
    }
}
