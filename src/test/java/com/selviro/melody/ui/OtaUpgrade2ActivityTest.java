package com.selviro.melody.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selviro.melody.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandInEarbuds;

@RunWith(RobolectricTestRunner.class)
public class OtaUpgrade2ActivityTest {
    private StandInEarbuds earbuds;

    @After
    public void tearDown() {
        EarbudsLink.reset(earbuds);
    }

    /** Device page -> update entry: the screen shows the earbuds' version, the update runs to "success" and the earbuds report the new one. */
    @Test
    public void updateFromTheDevicePageRunsToSuccess() {
        earbuds = EarbudsLink.inReach(0xF003);
        HomeActivity home = EarbudsLink.addThroughScan(earbuds);
        OtaUpgrade2Activity ota = EarbudsLink.open(home, page -> page.binding.otaUpdate, OtaUpgrade2Activity.class);
        assertEquals(earbuds.firmwareVersion, ota.binding.textView5.getText().toString());

        ota.binding.dateUpdate.performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        assertEquals(100, ota.binding.dateUpdate.getProgress());
        assertEquals(ota.getString(R.string.upgrade_success), ota.binding.dateUpdate.getText().toString());
        assertEquals(OtaUpgrade2Activity.LATEST_VERSION, earbuds.firmwareVersion);
        // The earbuds restarted; tapped again in the list and opened again, the screen shows the
        // new version and offers no update.
        ota.finish();
        EarbudsLink.tapRow(home, R.id.cl_device);
        OtaUpgrade2Activity again = EarbudsLink.open(home, page -> page.binding.otaUpdate, OtaUpgrade2Activity.class);
        assertEquals(OtaUpgrade2Activity.LATEST_VERSION, again.binding.textView5.getText().toString());
        assertFalse(again.binding.dateUpdate.isEnabled());
    }

    /** The earbuds drop the link in the middle of the transfer: the button says the update failed. */
    @Test
    public void linkLostMidwayShowsFailed() {
        earbuds = EarbudsLink.inReach(0xF003);
        HomeActivity home = EarbudsLink.addThroughScan(earbuds);
        OtaUpgrade2Activity ota = EarbudsLink.open(home, page -> page.binding.otaUpdate, OtaUpgrade2Activity.class);
        ota.binding.dateUpdate.performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 10000 && ota.binding.dateUpdate.getProgress() < 30; i++) looper.runOneTask();
        assertTrue(ota.binding.dateUpdate.getProgress() < 100);

        earbuds.dropLink();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        assertEquals(ota.getString(R.string.upgrade_failed), ota.binding.dateUpdate.getText().toString());
        assertEquals("V1.1.3.1", earbuds.firmwareVersion);
    }
}
