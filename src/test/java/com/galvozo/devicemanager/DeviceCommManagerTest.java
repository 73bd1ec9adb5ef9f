package com.galvozo.devicemanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.galvozo.devicemanager.cmd.Request;
import com.galvozo.devicemanager.cmd.payloadhandler.DevicePowerPayloadHandler;
import com.galvozo.devicemanager.cmd.request.DoubleModeRequest;
import com.galvozo.devicemanager.cmd.request.WorkModeRequest;
import com.galvozo.devicemanager.models.ABDevice;
import com.galvozo.devicemanager.models.DevicePower;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The device-manager frames: one request at a time, a response matched to its request, timeout, parsing. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCommManagerTest {
    final List<byte[]> written = new ArrayList<>();
    final List<String> events = new ArrayList<>();
    final DeviceCommManager comm = new DeviceCommManager();

    final DeviceCommManager.RequestCallback callback = new DeviceCommManager.RequestCallback() {
        public void onSuccess(Request request, Object result) { events.add("ok " + request.command + " " + result); }
        public void onTimeout(Request request) { events.add("timeout " + request.command); }
    };

    @Before
    public void link() {
        comm.setCommDelegate(new ABDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("12:34:56:78:9A:BD")) {
            @Override public void writeData(byte[] frame) { written.add(frame); }
        });
        comm.setResponseErrorHandler(code -> events.add("error " + code));
    }

    void receive(int... bytes) throws Exception {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        comm.handleData(data);
        settle();
    }

    static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void requestsGoOneAtATimeAndAResponseInTwoFramesReachesItsRequest() throws Exception {
        comm.sendRequest(new WorkModeRequest((byte) 1), callback);
        comm.sendRequest(new DoubleModeRequest((byte) 1), callback);
        assertEquals(1, written.size());
        // [seq 0][cmd 0x08][type 1 request][total-1 | index][len 1][mode 1]
        assertArrayEquals(new byte[]{0, 8, 1, 0, 1, 1}, written.get(0));

        // The answer of 0x08 comes as two frames of one message in one buffer: [status 0] split.
        receive(0, 8, 2, 0x10, 0, 1, 8, 2, 0x11, 1, 0);

        assertEquals(List.of("ok 8 true"), events);
        // The next request goes out only now, with the next link sequence.
        assertEquals(2, written.size());
        assertArrayEquals(new byte[]{1, 0x19, 1, 0, 1, 1}, written.get(1));
        // A non-zero status is a refused setting.
        receive(2, 0x19, 2, 0, 1, 1);
        assertEquals("ok 25 false", events.get(1));
    }

    @Test
    public void anUnansweredRequestTimesOutAndTheNextIsSent() throws Exception {
        comm.sendRequest(new WorkModeRequest((byte) 0), callback);
        comm.sendRequest(new DoubleModeRequest((byte) 0), callback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Request.DEFAULT_TIMEOUT_MS - 100));
        assertTrue(events.isEmpty());
        assertEquals(1, written.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settle();
        assertEquals(List.of("timeout 8"), events);
        assertEquals(2, written.size());
        assertEquals(0x19, written.get(1)[1]);
        // A late answer of the timed-out request no longer reaches its callback.
        receive(0, 8, 2, 0, 1, 0);
        assertEquals(List.of("timeout 8"), events);
    }

    @Test
    public void deviceInfoAndNotificationsReachTheInfoCallbacksAndBadFramesAreReported() throws Exception {
        List<Object> power = new ArrayList<>();
        comm.registerDeviceInfoCallback((byte) 1, DevicePowerPayloadHandler.class, power::add);
        // Response 0x27 with entries [len][type][value]: type 2 (not registered), type 1 battery.
        receive(0, 0x27, 2, 0, 10, 4, 2, 1, 2, 3, 4, 1, 42, 75, 60);
        // Notification 0x28 with a changed battery.
        receive(1, 0x28, 3, 0, 5, 4, 1, 30, 80, 60);
        assertEquals(2, power.size());
        assertEquals(42, ((DevicePower) power.get(0)).getLeftSidePower().getPowerLevel());
        assertEquals(80, ((DevicePower) power.get(1)).getRightSidePower().getPowerLevel());

        receive(2, 8, 2);                 // shorter than a frame header
        receive(2, 8, 2, 0x11, 0);        // a second frame with no first one
        receive(3, 8, 2, 0, 5, 1);        // payload shorter than its length
        // The first of two frames of 0x08, then a second frame of 0x19: not joined into one answer.
        comm.sendRequest(new WorkModeRequest((byte) 1), callback);
        receive(4, 8, 2, 0x10, 1, 0, 5, 0x19, 2, 0x11, 1, 1);
        assertEquals(List.of("error 1", "error 3", "error 2", "error 4"), events);
    }
}
