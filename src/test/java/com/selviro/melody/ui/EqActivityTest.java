package com.selviro.melody.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.melody.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.databinding.EqBinding;
import app.model.EqPreset;
import standin.StandInEarbuds;

@RunWith(RobolectricTestRunner.class)
public class EqActivityTest {
    private StandInEarbuds earbuds;
    private HomeActivity home;

    @After
    public void tearDown() {
        EarbudsLink.reset(earbuds);
    }

    /** Device page -> EQ entry: each preset picked shows selected at once, and the earbuds hold it. */
    @Test
    public void presetPickedShowsSelectedAndReachesTheEarbuds() {
        EqActivity eq = openFromTheDevicePage();
        RecyclerView list = (eq.binding).presetList;
        for (EqPreset preset : new EqPreset[]{EqPreset.COUNTRY_MUSIC, EqPreset.JAZZ}) {
            String label = eq.getPresetName(preset);
            EarbudsLink.layOut(list);
            rowOf(list, label).performClick();
            EarbudsLink.idle();
            EarbudsLink.layOut(list);

            assertTrue(rowOf(list, label).isSelected());
            assertFalse(rowOf(list, eq.getString(R.string.nature)).isSelected());
            assertEquals(preset.value, earbuds.eqPreset);
        }
    }

    /** A custom curve saved with the save button is kept in eq_info and shows again on a new EqActivity. */
    @Test
    public void customCurveIsSavedAndShownAgain() throws Exception {
        EqActivity eq = openFromTheDevicePage();
        EqBinding b = eq.binding;
        EarbudsLink.layOut(b.presetList);
        rowOf(b.presetList, eq.getString(R.string.custom_1)).performClick();
        // The row's own load (no curve saved yet) reaches the earbuds before the sliders move.
        waitFor(() -> b.bands.band1.isEnabled() && earbuds.eqPreset == EqPreset.CUSTOM1.value);
        // Two sliders dragged; the curve goes to the earbuds when the finger lifts.
        b.bands.band1.setProgress(75);
        b.bands.band10.setProgress(20);
        eq.seekBarListener.onStopTrackingTouch(b.bands.band10);
        waitFor(() -> earbuds.eqPreset == EqPreset.CUSTOM1.value && earbuds.eqGains[0] == 5);
        assertEquals(-6, earbuds.eqGains[9]);
        b.saveButton.performClick();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // Saving keeps the new curve on the earbuds and on the screen.
        assertEquals(5, earbuds.eqGains[0]);
        assertEquals(75, b.bands.band1.getProgress());

        EqActivity again = EarbudsLink.open(home, page -> page.binding.clSettings2, EqActivity.class);
        EqBinding b2 = again.binding;
        waitFor(() -> b2.bands.band1.getProgress() == 75);
        assertEquals(20, b2.bands.band10.getProgress());
        assertEquals(EqPreset.CUSTOM1, again.selectedPreset);
    }

    /** The screen closes when the earbuds drop the link. */
    @Test
    public void closesOnDisconnect() {
        EqActivity eq = openFromTheDevicePage();
        earbuds.dropLink();
        EarbudsLink.idle();
        assertTrue(eq.isFinishing());
    }

    /** Slider progress 0..100 and gain -10..+10 map onto each other without drift for whole-dB gains. */
    @Test
    public void sliderValueMapping() {
        EqActivity eq = new EqActivity();
        assertEquals(0, eq.valueToProgress(-10f));
        assertEquals(50, eq.valueToProgress(0f));
        assertEquals(100, eq.valueToProgress(10f));
        for (int gain = -10; gain <= 10; gain++) {
            assertEquals(gain, eq.progressToValue(eq.valueToProgress(gain)), 0.01f);
        }
    }

    /** U3 pro earbuds added through the scan; the device page's EQ entry opens the screen. */
    private EqActivity openFromTheDevicePage() {
        earbuds = EarbudsLink.inReach(0xF003);
        home = EarbudsLink.addThroughScan(earbuds);
        return EarbudsLink.open(home, page -> page.binding.clSettings2, EqActivity.class);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static View rowOf(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.tv_name);
            if (row instanceof TextView && label.contentEquals(((TextView) row).getText())) return row;
        }
        return null;
    }
}
