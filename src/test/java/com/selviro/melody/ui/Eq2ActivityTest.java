package com.selviro.melody.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.databinding.EqBinding;
import app.device.settings.DeviceSettingsFragment;
import app.eq.EqManager;
import standin.StandInEarbuds;

@RunWith(RobolectricTestRunner.class)
public class Eq2ActivityTest {
    private StandInEarbuds earbuds;

    @After
    public void tearDown() {
        EarbudsLink.reset(earbuds);
    }

    /** Settings page (BLE product) -> equalizer: a slider let go writes the 24-byte packet and the earbuds take the ten gains. */
    @Test
    public void sliderReleasedWritesTheCurveOverBle() {
        earbuds = EarbudsLink.connect(0xF002);
        HomeActivity home = EarbudsLink.start(HomeActivity.class);
        Eq2Activity eq = EarbudsLink.open(home, DeviceSettingsFragment.class, page -> page.binding.clSettings2, Eq2Activity.class);
        EqBinding b = (EqBinding) eq.binding;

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
        earbuds = EarbudsLink.connect(0xF002);
        Eq2Activity eq = EarbudsLink.start(Eq2Activity.class);
        EqBinding b = (EqBinding) eq.binding;
        b.bands.band1.setProgress(75);
        b.saveButton.performClick();
        for (int i = 0; i < 40 && earbuds.eqGains[0] != 5; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(5, earbuds.eqGains[0]);
        earbuds.eqGains[0] = 0;

        Eq2Activity again = EarbudsLink.start(Eq2Activity.class);
        EqBinding b2 = (EqBinding) again.binding;
        for (int i = 0; i < 40 && b2.bands.band1.getProgress() != 75; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(75, b2.bands.band1.getProgress());
        assertEquals(5, earbuds.eqGains[0]);
    }

    /** Gains go as gain * 50 in two bytes, high byte first, negatives in two's complement. */
    @Test
    public void gainEncoding() {
        assertArrayEquals(new byte[]{0x00, (byte) 0xFA}, EqManager.encodeGain(250));
        assertArrayEquals(new byte[]{(byte) 0xFE, (byte) 0xD4}, EqManager.encodeGain(-300));
        byte[] packet = EqManager.buildPacket(new float[]{5, 0, 0, 0, 0, 0, 0, 0, 0, -6});
        assertEquals(24, packet.length);
        assertArrayEquals(new byte[]{0x00, 0x0A, 0x02, 0x1B, 0x00, (byte) 0xFA}, java.util.Arrays.copyOf(packet, 6));
        assertArrayEquals(new byte[]{(byte) 0xFE, (byte) 0xD4}, java.util.Arrays.copyOfRange(packet, 22, 24));
    }
}
