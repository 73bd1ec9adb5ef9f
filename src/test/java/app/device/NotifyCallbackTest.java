package app.device;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;

import androidx.lifecycle.MutableLiveData;

import com.clj.fastble.data.BleDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device2.DeviceModelViewModel;
import app.device2.LiveDataDispatcher;
import app.eq.DeviceModel;
import app.model.AncMode;
import app.model.WorkMode;

/**
 * The BLE earbuds' notify frames [00 0A][00 cmd][status][payload] as the page-2 model reads them;
 * the battery frame is checked through page 2 (DeviceSettingsFragmentTest).
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyCallbackTest {
    private final DeviceModelViewModel page = new DeviceModelViewModel();
    private final DeviceModel model = page.manager;

    @After
    public void tearDown() {
        DeviceRegistry.removeCallback(model.registryEntry);
        model.rcspController.removeBTRcspEventCallback(model.rcspEventListener);
    }

    @Test
    public void framesReachAncGameAndSoundMode() {
        page.ancModeData = new MutableLiveData();
        page.workModeData = new MutableLiveData();
        page.soundData = new MutableLiveData();
        model.ancModeListener = new LiveDataDispatcher(page, 2);
        model.workModeListener = new LiveDataDispatcher(page, 3);
        model.soundModeListener = new LiveDataDispatcher(page, 0);
        NotifyCallback link = new NotifyCallback(new DeviceConnectCallback(DeviceRegistry.instance, "12:34:56:78:9A:BD"),
                new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("12:34:56:78:9A:BD")));

        // 0x03 carries the mode in its second payload byte: 0 off, 1 deep, 2 pass; others change nothing.
        notify(link, frame(0x03, 0, 2));
        assertEquals(AncMode.PASS, page.ancModeData.getValue());
        notify(link, frame(0x03, 0, 7));
        assertEquals(AncMode.PASS, page.ancModeData.getValue());
        // 0xBA: 0 off, 2 pass, 3 common, anything else deep.
        notify(link, frame(0xBA, 3));
        assertEquals(AncMode.ANC_Common, page.ancModeData.getValue());
        notify(link, frame(0xBA, 1));
        assertEquals(AncMode.ANC_Deep, page.ancModeData.getValue());
        notify(link, frame(0xBE, 1));
        assertEquals(WorkMode.GAME, page.workModeData.getValue());
        notify(link, frame(0xBE, 0));
        assertEquals(WorkMode.NORMAL, page.workModeData.getValue());
        // 0xBB passes 0 and 1 only.
        notify(link, frame(0xBB, 1));
        notify(link, frame(0xBB, 5));
        assertEquals(1, page.soundData.getValue());
    }

    /** A notify frame arrives; the page's LiveData get the posted values on the main loop. */
    private static void notify(NotifyCallback link, byte[] frame) {
        link.onCharacteristicChanged(frame);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static byte[] frame(int command, int... payload) {
        byte[] f = new byte[5 + payload.length];
        f[1] = 0x0A;
        f[3] = (byte) command;
        for (int i = 0; i < payload.length; i++) f[5 + i] = (byte) payload[i];
        return f;
    }
}
