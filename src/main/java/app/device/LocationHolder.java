package app.device;

public abstract class LocationHolder {
    /**
     * One shared LocationManager2 for the process, created when this class loads.
     */
    public static final LocationManager2 instance = new LocationManager2();
}
