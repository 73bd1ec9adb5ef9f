package com.selviro.melody.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selviro.melody.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.databinding.EqBinding;
import app.device.settings.DeviceSettingsFragment;
import standin.StandInEarbuds;

@RunWith(RobolectricTestRunner.class)
public class Eq2ActivityTest {
    private StandInEarbuds earbuds;
    private HomeActivity home;

    @After
    public void tearDown() {
        EarbudsLink.reset(earbuds);
    }

    /** Settings page (BLE product) -> equalizer: a slider let go writes the 24-byte packet and the earbuds take the ten gains. */
    @Test
    public void sliderReleasedWritesTheCurveOverBle() {
        Eq2Activity eq = openFromPage2();
        EqBinding b = eq.binding;

        b.bands.band1.setProgress(75);
        b.bands.band10.setProgress(20);
        eq.seekBarListener.onStopTrackingTouch(b.bands.band10);
        ShadowLooper.idleMainLooper();

        assertEquals(5, earbuds.eqGains[0]);
        assertEquals(-6, earbuds.eqGains[9]);

        earbuds.dropLink();
        ShadowLooper.idleMainLooper();
        assertTrue(eq.isFinishing());
    }

    /** The save button keeps the curve under a custom preset in eq_info; a new screen shows it and sends it again. */
    @Test
    public void savedCurveComesBack() throws Exception {
        Eq2Activity eq = openFromPage2();
        EqBinding b = eq.binding;
        b.bands.band1.setProgress(75);
        b.saveButton.performClick();
        for (int i = 0; i < 40 && earbuds.eqGains[0] != 5; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(5, earbuds.eqGains[0]);
        earbuds.eqGains[0] = 0;

        Eq2Activity again = EarbudsLink.open(home, DeviceSettingsFragment.class, page -> page.binding.clSettings2, Eq2Activity.class);
        EqBinding b2 = again.binding;
        for (int i = 0; i < 40 && b2.bands.band1.getProgress() != 75; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(75, b2.bands.band1.getProgress());
        assertEquals(5, earbuds.eqGains[0]);
    }

    /** Ux earbuds added through the scan; their row opens page 2, whose equalizer entry opens the screen. */
    private Eq2Activity openFromPage2() {
        earbuds = EarbudsLink.inReach(0xF002);
        home = EarbudsLink.addThroughScan(earbuds);
        EarbudsLink.tapRow(home, R.id.cl_device);
        return EarbudsLink.open(home, DeviceSettingsFragment.class, page -> page.binding.clSettings2, Eq2Activity.class);
    }
}
