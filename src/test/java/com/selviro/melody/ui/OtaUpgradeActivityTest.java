package com.selviro.melody.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.selviro.melody.ota.view.presenter.UpgradePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.databinding.OtaUpgradeBinding;
import app.device.DeviceManager2;
import app.keymap.mapping.DeviceRecord;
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
        UpgradePresenter.currentRetry = 0;
        UpgradePresenter.state = null;
        UpgradeData.pending.clear();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        earbuds = new StandInEarbuds();
        earbuds.productCode = 1;
        earbuds.powerOn();
        DeviceRecord record = new DeviceRecord();
        record.address = earbuds.classicAddress;
        record.name = earbuds.bleAddress;
        record.kind = 1;
        record.model = earbuds.name;
        DeviceManager2.instance.addDevice(record);
        DeviceManager2.instance.setCurrentAddress(record.address);
    }

    @After
    public void tearDown() {
        if (screen != null && screen.upgradePresenter != null && screen.upgradePresenter.helper != null) screen.upgradePresenter.helper.cancel();
        earbuds.powerOff();
        DeviceManager2.devices.clear();
    }

    static void idle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    OtaUpgradeActivity openAndLink() throws Exception {
        // The app starts at its launcher (which marks the process as started), as a user's does.
        Robolectric.buildActivity(SplashActivity.class).setup();
        screen = Robolectric.buildActivity(OtaUpgradeActivity.class).setup().get();
        idle(10);
        assertEquals(2, UpgradePresenter.currentRetry);
        return screen;
    }

    String button() {
        return ((OtaUpgradeBinding) screen.binding).dateUpdate.getText().toString();
    }

    void tapUpdate() throws Exception {
        ((OtaUpgradeBinding) screen.binding).dateUpdate.performClick();
        idle(20);
    }

    static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }

    static long count(String text) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.contains(text)).count();
    }

    /**
     * Read info (empty frame) passes and E1 goes out, but every later reply check compares the
     * reply's first bytes with the empty header arrays the first commit gives, so the E1 answer
     * is refused: the screen says the update failed and the earbuds keep their firmware.
     */
    @Test
    public void updateReadsTheEarbudsSendsE1AndStopsAtItsReplyCheck() throws Exception {
        openAndLink();
        tapUpdate();

        assertTrue(logged("sendData size 0"));
        assertTrue(logged("sendData size 5 data : C0E1000101"));
        assertTrue(logged("connectback9UpgradeStage200000"));
        assertEquals("\u5347\u7ea7\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", button());
        assertTrue(UpgradeData.pending.isEmpty());
        assertEquals("V1.1.3.1", earbuds.firmwareVersion);
    }

    @Test
    public void batteryUnderHalfStopsAfterReadingInfo() throws Exception {
        earbuds.batteryLeft = 40;
        openAndLink();
        tapUpdate();

        assertTrue(logged("\u76ee\u524d\u7684\u7535\u91cf\u4f4e\u4e8e50%\u53ef\u80fd\u5347\u7ea7\u5931\u8d25"));
        assertEquals(-2, UpgradeState.upgradeStatus);
        assertTrue(screen.upgradePresenter.helper.upgradeState instanceof ReadFirmwareInfoState);
        assertFalse(logged("C0E1"));
    }

    @Test
    public void silentEarbudsGetTheCommandResentThenTheUpdateIsAborted() throws Exception {
        OtaFrames.state(earbuds).silent = true;
        openAndLink();
        tapUpdate();
        // The resend check counts seconds per waiting command and resends after 10; each round
        // here starts it at 10 so the next second resends.
        for (int i = 0; i < 8 && !logged("connectback6"); i++) {
            UpgradeData.counts.put((byte) 0, 10L);
            Thread.sleep(1100);
            idle(2);
        }
        assertTrue(count("sendData size 0") >= 4);
        assertTrue(logged("connectback6\u591a\u6b21\u91cd\u53d1\uff0c\u65e0\u54cd\u5e94\uff0c\u9000\u51fa\u5347\u7ea7"));
        assertNull(screen.upgradePresenter.helper.resendThread);
        assertTrue(UpgradeData.pending.isEmpty());
    }
}
