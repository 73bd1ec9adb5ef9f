// STAND-IN EARBUDS, own-OTA part (not app code): how the stand-in earbuds (StandInEarbuds) answer the
// frames of the app's own firmware update (ota.upgrade, "device kind 1"), sent over GATT service
// SERVICE (notifications NOTIFY; app.crash.BleTransport, DeviceProfile type 200000).
// StandInEarbuds hands every write to that service to write(...) and notifies back what it returns.
//
// Frames from the phone: C0 | opcode | LEN (2, big-endian: SEQ + payload) | SEQ | payload; the phone
// may split a frame over several writes, so bytes are merged until LEN is complete. The read-info
// command is an empty frame (its bytes are blank in the app), answered under SEQ 0.
// Answers: C0 | opcode | LEN (2: bytes from offset 4) | status (0 = ok) | SEQ | payload:
//  - read info (empty frame): TLVs [itemLen][type][value]: 0 versions of both buds (u16 each),
//    2 battery % left, right, 3 TWS pair (1), 4 this link's bud is the left one, 5 sync mode;
//  - E1 where the firmware id is: offset u32, length u16 (ID_OFFSET, ID_LENGTH); the app's update
//    refuses this answer at its reply check and sends no later opcode;
//  - any other opcode: status 1.
// silent = true: no answers at all (the phone resends, then gives up).
package standin;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;

public final class OtaFrames {
    public static final String SERVICE = "00007033-0000-1000-8000-00805f9b34fb";
    public static final String WRITE = "00002001-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY = "00002002-0000-1000-8000-00805f9b34fb";
    public static final int ID_OFFSET = 0;
    public static final int ID_LENGTH = 6;

    /** The update state of one pair of earbuds. */
    public static final class State {
        public boolean silent;
        public boolean syncMode;
        public boolean leftPrimary = true;
        public int leftVersion = -1;
        public int rightVersion = -1;
        final ByteArrayOutputStream merge = new ByteArrayOutputStream();
    }

    private static final Map<StandInEarbuds, State> STATES = new WeakHashMap<>();

    private OtaFrames() {
    }

    public static boolean handles(String service) {
        return SERVICE.equalsIgnoreCase(service);
    }

    public static synchronized State state(StandInEarbuds earbuds) {
        State s = STATES.get(earbuds);
        if (s == null) {
            s = new State();
            s.leftVersion = earbuds.firmwareVersionCode;
            s.rightVersion = earbuds.firmwareVersionCode;
            STATES.put(earbuds, s);
        }
        return s;
    }

    /** One write of the phone; returns the answer to notify, or null (frame incomplete, or silent). */
    public static synchronized byte[] write(StandInEarbuds earbuds, byte[] bytes) {
        State s = state(earbuds);
        if (bytes.length == 0) {
            s.merge.reset();
            return s.silent ? null : info(earbuds, s);
        }
        s.merge.write(bytes, 0, bytes.length);
        byte[] buf = s.merge.toByteArray();
        if (buf.length < 4) return null;
        int len = ((buf[2] & 0xFF) << 8) | (buf[3] & 0xFF);
        if (buf.length < 4 + len) return null;
        s.merge.reset();
        byte[] frame = Arrays.copyOf(buf, 4 + len);
        return s.silent || (frame[0] & 0xFF) != 0xC0 || len < 1 ? null : answer(frame);
    }

    private static byte[] answer(byte[] frame) {
        int op = frame[1] & 0xFF;
        byte seq = frame[4];
        switch (op) {
            case 0xE1:
                return reply(op, 0, seq, new byte[]{0, 0, 0, (byte) ID_OFFSET, 0, (byte) ID_LENGTH});
            default:
                return reply(op, 1, seq, new byte[0]);
        }
    }

    // The device info, answered under sequence 0
    private static byte[] info(StandInEarbuds earbuds, State s) {
        byte[] tlv = {
                5, 0, (byte) (s.leftVersion >> 8), (byte) s.leftVersion, (byte) (s.rightVersion >> 8), (byte) s.rightVersion,
                3, 2, (byte) earbuds.batteryLeft, (byte) earbuds.batteryRight,
                2, 3, 1,
                2, 4, (byte) (s.leftPrimary ? 1 : 0),
                2, 5, (byte) (s.syncMode ? 1 : 0)};
        return reply(0x00, 0, (byte) 0, tlv);
    }

    private static byte[] reply(int op, int status, byte seq, byte[] payload) {
        int len = 2 + payload.length;
        byte[] out = new byte[4 + len];
        out[0] = (byte) 0xC0;
        out[1] = (byte) op;
        out[2] = (byte) (len >> 8);
        out[3] = (byte) len;
        out[4] = (byte) status;
        out[5] = seq;
        System.arraycopy(payload, 0, out, 6, payload.length);
        return out;
    }
}
