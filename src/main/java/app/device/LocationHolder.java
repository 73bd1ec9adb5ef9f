package app.device;

public abstract class LocationHolder {
    /**
     * One shared LocationTracker for the process, created when this class loads.
     */
    public static final LocationTracker instance = new LocationTracker();
}
