package com.selviro.melody.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.melody.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.databinding.EqBinding;
import app.device.settings.DeviceFragment;
import app.model.ClickAction;
import standin.StandInEarbuds;

@RunWith(RobolectricTestRunner.class)
public class EqActivityTest {
    private StandInEarbuds earbuds;

    @After
    public void tearDown() {
        EarbudsLink.reset(earbuds);
    }

    /** Device page -> EQ entry opens EqActivity; tapping a preset row sets the earbuds' EQ over RCSP. */
    @Test
    public void presetPickedOnTheDevicePageScreenReachesTheEarbuds() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        earbuds = EarbudsLink.connect(0xF003);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EqActivity eq = EarbudsLink.open(home, page -> page.binding.clSettings2, EqActivity.class);
        RecyclerView list = ((EqBinding) eq.binding).presetList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        TextView jazz = (TextView) rowOf(list, eq.getString(R.string.jazz));
        assertNotNull(jazz);
        jazz.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(ClickAction.JAZZ.value, earbuds.eqPreset);
    }

    private static View rowOf(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.tv_name);
            if (row instanceof TextView && label.contentEquals(((TextView) row).getText())) return row;
        }
        return null;
    }
}
