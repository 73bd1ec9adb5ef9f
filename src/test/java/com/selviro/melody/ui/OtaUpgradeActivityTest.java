package com.selviro.melody.ui;

import static org.junit.Assert.*;

import com.selviro.melody.ota.view.presenter.UpgradePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.databinding.OtaUpgradeBinding;
import ota.upgrade.ReadFirmwareInfoState;
import ota.upgrade.UpgradeData;
import ota.upgrade.UpgradeState;
import standin.OtaFrames;
import standin.StandInEarbuds;

/** The app's own OTA (PRODUCT_1, device kind 1) from the update screen against the stand-in earbuds. */
@RunWith(RobolectricTestRunner.class)
public class OtaUpgradeActivityTest {
    StandInEarbuds earbuds;
    OtaUpgradeActivity screen;

    @Before
    public void earbudsInReach() {
        UpgradePresenter.connectState = 0;
        UpgradePresenter.device = null;
        UpgradeData.pending.clear();
        earbuds = EarbudsLink.inReach(1);
    }

    @After
    public void tearDown() {
        if (screen != null && screen.upgradePresenter != null && screen.upgradePresenter.upgradeContext != null) screen.upgradePresenter.upgradeContext.cancel();
        EarbudsLink.reset(earbuds);
    }

    /** Added through the scan; the device page's update entry opens the update screen, which links to the earbuds. */
    OtaUpgradeActivity openAndLink() {
        HomeActivity home = EarbudsLink.addThroughScan(earbuds);
        screen = EarbudsLink.open(home, page -> page.binding.otaUpdate, OtaUpgradeActivity.class);
        assertEquals(2, UpgradePresenter.connectState);
        return screen;
    }

    String button() {
        return ((OtaUpgradeBinding) screen.binding).dateUpdate.getText().toString();
    }

    void tapUpdate() {
        ((OtaUpgradeBinding) screen.binding).dateUpdate.performClick();
        // the update runs on the app's worker threads too
        for (int i = 0; i < 3; i++) EarbudsLink.idle();
    }

    static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }

    static long count(String text) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.contains(text)).count();
    }

    /**
     * A TWS pair in async mode: the left bud takes the file (E1, E2, E3, the E4 blocks, E6), the
     * buds switch roles (E7, the link drops and comes back), the right bud takes it, then both
     * reboot (03) on the new firmware and the screen is told the update is done.
     */
    @Test
    public void updateSendsTheFileToBothBudsThroughTheRoleSwitchAndTheyRunIt() throws Exception {
        openAndLink();
        tapUpdate();
        for (int i = 0; i < 60 && !logged("connectback5") && !logged("connectback9"); i++) EarbudsLink.idle();

        assertTrue(logged("connectback8100%"));
        assertEquals(2, count("sendData size 5 data : C0E60001"));
        assertTrue(logged("sendData size 5 data : C0E70001"));
        assertTrue(logged("connectback5"));
        assertFalse(logged("connectback9"));
        assertEquals(0x1040, earbuds.firmwareVersionCode);
        assertEquals("V1.0.4.0", earbuds.firmwareVersion);
    }

    @Test
    public void batteryUnderHalfStopsAfterReadingInfo() throws Exception {
        earbuds.batteryLeft = 40;
        openAndLink();
        tapUpdate();

        assertTrue(logged("\u76ee\u524d\u7684\u7535\u91cf\u4f4e\u4e8e50%\u53ef\u80fd\u5347\u7ea7\u5931\u8d25"));
        assertEquals(-2, UpgradeState.upgradeStatus);
        assertTrue(screen.upgradePresenter.upgradeContext.upgradeState instanceof ReadFirmwareInfoState);
        assertFalse(logged("C0E1"));
    }

    @Test
    public void silentEarbudsGetTheCommandResentThenTheUpdateIsAborted() throws Exception {
        OtaFrames.state(earbuds).silent = true;
        openAndLink();
        tapUpdate();
        // The resend check counts the seconds each command waits: after 10 it resends, the fourth
        // time it gives up. Its thread sleeps a real second per count.
        for (int i = 0; i < 60 && !logged("connectback6"); i++) {
            Thread.sleep(1000);
            EarbudsLink.idle();
        }
        assertTrue(count("sendData size 0") >= 4);
        assertTrue(logged("connectback6\u591a\u6b21\u91cd\u53d1\uff0c\u65e0\u54cd\u5e94\uff0c\u9000\u51fa\u5347\u7ea7"));
        assertNull(screen.upgradePresenter.upgradeContext.resendThread);
        assertTrue(UpgradeData.pending.isEmpty());
    }
}
