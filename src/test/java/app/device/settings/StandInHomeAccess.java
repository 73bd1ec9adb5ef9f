package app.device.settings;

import com.selviro.melody.ui.HomeActivity;

import standin.StandInEarbuds;

/** StandInHome for tests of other packages. */
public final class StandInHomeAccess {
    private final StandInHome home;

    public StandInHomeAccess(int productCode) {
        home = new StandInHome(productCode);
    }

    public StandInHomeAccess connect() {
        home.connect();
        return this;
    }

    public StandInEarbuds earbuds() {
        return home.earbuds;
    }

    public HomeActivity home() {
        return home.home;
    }

    public DeviceFragment page() {
        return home.page;
    }

    public static void idle() {
        StandInHome.idle();
    }

    public void release() {
        home.release();
    }
}
