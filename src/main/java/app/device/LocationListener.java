/*
 * Base for tracker listeners: onLocation must be implemented, onHeading does nothing.
 */
package app.device;

import com.baidu.location.BDLocation;

public abstract class LocationListener {
    public abstract void onLocation(BDLocation location);

    public void onHeading(float f) {
    }
}
