package app.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.databinding.FragmentDeviceBinding;
import app.device.DeviceManager2;

/** Issue 6: the device page's controls reach the stand-in earbuds and show what they report. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlsTest {
    private StandInHome app;

    @After
    public void tearDown() {
        if (app != null) app.release();
    }

    /** A user's tap on a switch: pressed while it toggles. */
    static void tap(CompoundButton button) {
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        StandInHome.idle();
    }

    static void tap(View view) {
        view.performClick();
        StandInHome.idle();
    }

    @Test
    public void rcspControlsChangeTheEarbuds() {
        app = new StandInHome(0xF003);
        app.earbuds.ancMode = 3;
        app.earbuds.workMode = 1;
        app.connect();
        FragmentDeviceBinding page = app.page.binding;
        assertEquals(1, app.home.binding.viewPager.getCurrentItem());
        // what the earbuds report on connect
        assertTrue(page.btPass.isSelected());
        assertTrue(page.swGameMode.isChecked());

        tap(page.btOff);
        assertEquals(0, app.earbuds.ancMode);
        assertTrue(page.btOff.isSelected());
        assertFalse(page.btPass.isSelected());
        tap(page.btAnc);
        tap(page.ancDeep);
        assertEquals(2, app.earbuds.ancMode);
        assertTrue(page.ancDeep.isSelected());
        tap(page.ancCommon);
        assertEquals(1, app.earbuds.ancMode);
        assertTrue(page.ancCommon.isSelected());
        assertFalse(page.ancDeep.isSelected());
        tap(page.btPass);
        assertEquals(3, app.earbuds.ancMode);
        assertTrue(page.btPass.isSelected());

        tap(page.swGameMode);
        assertEquals(0, app.earbuds.workMode);
        assertFalse(page.swGameMode.isChecked());
        tap(page.swGameMode);
        assertEquals(1, app.earbuds.workMode);
        assertTrue(page.swGameMode.isChecked());
    }

    @Test
    public void deviceManagerControlsChangeTheEarbuds() {
        app = new StandInHome(1);
        app.earbuds.ancMode = 2;
        app.earbuds.dualConnection = true;
        app.connect();
        FragmentDeviceBinding page = app.page.binding;
        assertEquals(1, app.home.binding.viewPager.getCurrentItem());
        assertTrue(page.ancDeep.isSelected());
        assertTrue(page.swDoubleMode.isChecked());
        assertFalse(page.swGameMode.isChecked());

        tap(page.swGameMode);
        assertEquals(1, app.earbuds.workMode);
        assertTrue(page.swGameMode.isChecked());
        tap(page.swDoubleMode);
        assertFalse(app.earbuds.dualConnection);
        assertFalse(page.swDoubleMode.isChecked());
        tap(page.swDoubleMode);
        assertTrue(app.earbuds.dualConnection);
        assertTrue(page.swDoubleMode.isChecked());
    }

    @Test
    public void factoryResetForgetsTheEarbuds() {
        app = new StandInHome(1);
        app.earbuds.workMode = 1;
        app.connect();

        tap(app.page.binding.swRest);

        assertEquals(0, app.earbuds.workMode);
        assertFalse(app.earbuds.isGattLinked());
        assertEquals(0, app.home.binding.viewPager.getCurrentItem());
        assertEquals(null, DeviceManager2.findDevice(app.earbuds.classicAddress));
        // the list page shows no paired earbuds any more
        assertEquals(View.GONE, app.list().getVisibility());
    }

    @Test
    public void tapWhileOffGivesTheToastAndSendsNothing() {
        app = new StandInHome(0xF003).connect();
        app.earbuds.powerOff();
        StandInHome.idle();
        CompoundButton game = app.page.binding.swGameMode;
        boolean shown = game.isChecked();

        tap(game);

        assertEquals(app.home.getString(com.selviro.melody.R.string.device_not_connected),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(shown, game.isChecked());
        assertEquals(0, app.earbuds.workMode);
    }

    /** The ANC button sends deep until a level was chosen, then the last chosen level. */
    @Test
    public void ancButtonRestoresTheLastLevel() {
        app = new StandInHome(0xF003).connect();
        FragmentDeviceBinding page = app.page.binding;

        tap(page.btAnc);
        assertEquals(2, app.earbuds.ancMode);
        tap(page.ancCommon);
        tap(page.btOff);
        tap(page.btAnc);
        assertEquals(1, app.earbuds.ancMode);
        assertEquals(View.VISIBLE, page.clAnc2.getVisibility());
    }
}
