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

import java.util.concurrent.TimeUnit;

import app.databinding.EqBinding;
import app.eqconfig.DeviceAncConfig;
import standin.StandInEarbuds;

@RunWith(RobolectricTestRunner.class)
public class Eq3ActivityTest {
    private StandInEarbuds earbuds;

    @After
    public void tearDown() {
        EarbudsLink.reset(earbuds);
    }

    /** Device page (PRODUCT_1) -> EQ entry opens the preset-only screen; a preset row sets the earbuds' EQ; sliders stay disabled; it closes on disconnect. */
    @Test
    public void presetRowSetsTheEarbudsEq() {
        earbuds = EarbudsLink.connect(1);
        HomeActivity home = EarbudsLink.start(HomeActivity.class);
        Eq3Activity eq = EarbudsLink.open(home, page -> page.binding.clSettings2, Eq3Activity.class);
        EqBinding b = (EqBinding) eq.binding;
        assertFalse(b.bands.band1.isEnabled());

        RecyclerView list = b.presetList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        String label = eq.getString(R.string.rock);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tv_name);
            if (label.contentEquals(row.getText())) row.performClick();
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(DeviceAncConfig.values()[6].code, earbuds.eqPreset);
        assertFalse(b.bands.band1.isEnabled());

        earbuds.dropLink();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(eq.isFinishing());
    }
}
