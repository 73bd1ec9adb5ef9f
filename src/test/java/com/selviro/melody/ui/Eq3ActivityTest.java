package com.selviro.melody.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.melody.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.databinding.EqBinding;
import standin.StandInEarbuds;

@RunWith(RobolectricTestRunner.class)
public class Eq3ActivityTest {
    /**
     * Kept in a field so tearDown can reset the same earbuds the test placed in reach.
     */
    private StandInEarbuds earbuds;

    @After
    public void tearDown() {
        EarbudsLink.reset(earbuds);
    }

    /** The preset row with this label, after laying the list out. */
    private static TextView row(Eq3Activity eq, int label) {
        // Rows exist as child views only after layout, so the list is laid out on every lookup.
        RecyclerView list = (eq.binding).presetList;
        EarbudsLink.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // Matching is by the label's resolved string, so a renamed string resource still finds
            // its row.
            if (eq.getString(label).contentEquals(name.getText())) return name;
        }
        // Failing here, instead of returning null, names the missing label rather than ending in a
        // NullPointerException.
        throw new AssertionError("no row " + eq.getString(label));
    }

    /** Device page (PRODUCT_1) -> EQ entry opens the preset-only screen; each preset picked, below 6 or not, sets the earbuds' EQ and shows selected; it closes on disconnect. */
    @Test
    public void presetRowSetsTheEarbudsEq() {
        earbuds = EarbudsLink.inReach(1);
        HomeActivity home = EarbudsLink.addThroughScan(earbuds);
        Eq3Activity eq = EarbudsLink.open(home, page -> page.binding.clSettings2, Eq3Activity.class);
        EqBinding b = eq.binding;
        // The band sliders stay disabled on this screen, both before and after presets are picked.
        assertFalse(b.bands.band1.isEnabled());

        // Each pair is a preset label and the preset number the earbuds must then hold; 4 lies
        // below 6, and 6 and 8 do not.
        int[][] picks = {{R.string.blue, 4}, {R.string.rock, 6}, {R.string.ultra_high, 8}};
        for (int[] pick : picks) {
            row(eq, pick[0]).performClick();
            // The write to the earbuds is delivered through queued work, so the preset is read
            // only after idling.
            EarbudsLink.idle();
            assertEquals(pick[1], earbuds.eqPreset);
            assertTrue(row(eq, pick[0]).isSelected());
            // The nature row, never tapped, stays unselected, so the check covers more than the
            // tapped row.
            assertFalse(row(eq, R.string.nature).isSelected());
        }
        assertFalse(b.bands.band1.isEnabled());

        earbuds.dropLink();
        EarbudsLink.idle();
        assertTrue(eq.isFinishing());
    }
}
