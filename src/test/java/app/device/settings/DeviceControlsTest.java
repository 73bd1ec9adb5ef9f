package app.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.melody.R;
import com.selviro.melody.ui.EarbudsLink;
import com.selviro.melody.ui.EqActivity;
import com.selviro.melody.ui.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.databinding.FragmentDeviceBinding;
import standin.StandInEarbuds;

/** The device page's controls reach the stand-in earbuds and show what they report. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlsTest {
    private StandInEarbuds earbuds;
    /**
     * Set by addThroughScan in each test; page() and rows() read their fragments from it, so it
     * must be assigned before either is called.
     */
    private HomeActivity home;

    @After
    public void tearDown() {
        EarbudsLink.reset(earbuds);
    }

    private FragmentDeviceBinding page() {
        return EarbudsLink.page(home, DeviceFragment.class).binding;
    }

    /** A user's tap on a switch: pressed while it toggles. */
    static void tap(CompoundButton button) {
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        EarbudsLink.idle();
    }

    /**
     * Chosen by overload resolution for any argument whose static type is not CompoundButton, so
     * buttons and layouts are clicked without the pressed state.
     */
    static void tap(View view) {
        view.performClick();
        EarbudsLink.idle();
    }

    /** U3 pro earbuds added through the scan while the home screen keeps running behind it. */
    @Test
    public void rcspControlsChangeTheEarbuds() {
        earbuds = EarbudsLink.inReach(0xF003);
        // These are the values the page should read on connect: ancMode 3 shows as pass selected
        // and workMode 1 as game mode checked, as asserted below.
        earbuds.ancMode = 3;
        earbuds.workMode = 1;
        home = EarbudsLink.addThroughScan(earbuds);
        FragmentDeviceBinding page = page();
        // Page 1 is the device page for these earbuds.
        assertEquals(1, home.binding.viewPager.getCurrentItem());
        assertEquals(home.getString(R.string.connected), page.tvConnectionState.getText().toString());
        // the U3 pro's image and blocks: one battery level, noise control, no dual connection, reset or case
        assertEquals(R.drawable.uib_product_u3, shadowOf(page.ivDeviceImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, page.clAnc.getVisibility());
        assertEquals(View.GONE, page.clDoubleConnect.getVisibility());
        assertEquals(View.GONE, page.clReset.getVisibility());
        assertEquals(View.GONE, page.ivCase.getVisibility());
        assertEquals(earbuds.batteryLeft + "%", page.tvBatteryLeftDevice2.getText().toString());
        // The first argument is what this left field shows, so 40 becomes "40%".
        earbuds.setBattery(40, 35, 20);
        EarbudsLink.idle();
        assertEquals("40%", page.tvBatteryLeftDevice2.getText().toString());
        // what the earbuds report on connect
        assertTrue(page.btPass.isSelected());
        assertTrue(page.swGameMode.isChecked());

        // The taps below show the earbuds' ancMode codes: off 0, deep 2, common 1, pass 3.
        tap(page.btOff);
        assertEquals(0, earbuds.ancMode);
        assertTrue(page.btOff.isSelected());
        assertFalse(page.btPass.isSelected());
        // btAnc already sends a level on its own (see ancButtonRestoresTheLastLevel); ancDeep then
        // sets 2 explicitly.
        tap(page.btAnc);
        tap(page.ancDeep);
        assertEquals(2, earbuds.ancMode);
        assertTrue(page.ancDeep.isSelected());
        tap(page.ancCommon);
        assertEquals(1, earbuds.ancMode);
        assertTrue(page.ancCommon.isSelected());
        assertFalse(page.ancDeep.isSelected());
        tap(page.btPass);
        assertEquals(3, earbuds.ancMode);
        assertTrue(page.btPass.isSelected());

        // Each tap flips workMode between 1 and 0, and the switch follows what the earbuds report.
        tap(page.swGameMode);
        assertEquals(0, earbuds.workMode);
        assertFalse(page.swGameMode.isChecked());
        tap(page.swGameMode);
        assertEquals(1, earbuds.workMode);
        assertTrue(page.swGameMode.isChecked());

        // Robolectric records the started intent instead of launching the activity, so the next
        // started activity can be read at once.
        page.clSettings2.performClick();
        assertEquals(EqActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The earbuds go out of reach: "-" and back to the list.
        earbuds.dropLink();
        EarbudsLink.idle();
        assertEquals("-", page.tvBatteryLeft.getText().toString());
        assertEquals(0, home.binding.viewPager.getCurrentItem());
    }

    @Test
    public void factoryResetForgetsTheEarbuds() {
        // inReach(1) gives the earbuds used on the device-manager path (see
        // DeviceManagerPathTest), whose page carries swRest. workMode 1 lets the test see the
        // reset bring it back to 0.
        earbuds = EarbudsLink.inReach(1);
        earbuds.workMode = 1;
        home = EarbudsLink.addThroughScan(earbuds);
        assertEquals(1, rows(home));

        tap(page().swRest);

        assertEquals(0, earbuds.workMode);
        assertFalse(earbuds.isGattLinked());
        assertEquals(0, home.binding.viewPager.getCurrentItem());
        // the list page shows no paired earbuds any more, nor does a new start
        assertEquals(0, rows(home));
        // Restarting and starting a new home screen shows the forgetting was kept, not just
        // applied to the list on screen.
        EarbudsLink.restart();
        assertEquals(0, rows(EarbudsLink.start(HomeActivity.class)));
    }

    /**
     * Counting laid-out children only while the list is visible returns 0 for the empty state,
     * where the list is hidden. layOut runs first so the rows exist as child views.
     */
    private static int rows(HomeActivity home) {
        EarbudsLink.idle();
        RecyclerView list = EarbudsLink.page(home, DeviceListFragment.class).binding.rvDeviceList;
        EarbudsLink.layOut(list);
        return list.getVisibility() == View.VISIBLE ? list.getChildCount() : 0;
    }

    @Test
    public void tapWhileOffGivesTheToastAndSendsNothing() {
        earbuds = EarbudsLink.inReach(0xF003);
        home = EarbudsLink.addThroughScan(earbuds);
        // Powered off after adding, so the page still holds these earbuds but they cannot take a
        // command.
        earbuds.powerOff();
        EarbudsLink.idle();
        CompoundButton game = page().swGameMode;
        // The switch must come back to this state after the refused tap.
        boolean shown = game.isChecked();

        tap(game);

        assertEquals(home.getString(R.string.device_not_connected), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, game.isChecked());
        // workMode was never set in this test, so 0 shows no command reached the earbuds.
        assertEquals(0, earbuds.workMode);
    }

    /** The ANC button sends deep until a level was chosen, then the last chosen level. */
    @Test
    public void ancButtonRestoresTheLastLevel() {
        earbuds = EarbudsLink.inReach(0xF003);
        home = EarbudsLink.addThroughScan(earbuds);
        FragmentDeviceBinding page = page();

        // No level has been chosen yet, so btAnc sends deep, which is 2.
        tap(page.btAnc);
        assertEquals(2, earbuds.ancMode);
        tap(page.ancCommon);
        // With off in between, btAnc must restore common (1) instead of falling back to deep.
        tap(page.btOff);
        tap(page.btAnc);
        assertEquals(1, earbuds.ancMode);
        assertEquals(View.VISIBLE, page.clAnc2.getVisibility());
    }
}
