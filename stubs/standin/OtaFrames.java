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
//  - E1 where the firmware id is: offset u32, length u16 (ID_OFFSET, ID_LENGTH);
//  - E2 the id bytes of the file: result 3 = can update, 0 = already this firmware, 1 = not for us
//    (the id is PRODUCT_TAG then the firmware version code u16);
//  - E3 enter update mode: [0][4 bytes][2 bytes]; the image starts empty;
//  - E4 data block (offset u32 + data): status 0 when the offset is where the image ends, else 1;
//  - E6 state after the transfer: 0 = the received image carries the id of E2 (the link's bud now
//    holds it; both buds in sync mode), 1 = it does not;
//  - E7 role switch: 0, then the other bud answers on the next link;
//  - 03 reboot: both buds hold the new firmware, so they run it (firmwareVersionCode and
//    firmwareVersion change); status 0 either way;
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
    /** First bytes of a firmware image for these earbuds; the version code (u16) follows. */
    public static final byte[] PRODUCT_TAG = {'S', 'L', 'V', 'M'};
    public static final int ID_OFFSET = 0;
    public static final int ID_LENGTH = 6;

    /** The update state of one pair of earbuds. */
    public static final class State {
        public boolean silent;
        public boolean syncMode;
        public boolean leftPrimary = true;
        public int leftVersion = -1;
        public int rightVersion = -1;
        /** Version code of the image being sent (from E2). */
        public int offeredVersion = -1;
        public final ByteArrayOutputStream image = new ByteArrayOutputStream();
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
        return s.silent || (frame[0] & 0xFF) != 0xC0 || len < 1 ? null : answer(earbuds, s, frame);
    }

    private static byte[] answer(StandInEarbuds earbuds, State s, byte[] frame) {
        int op = frame[1] & 0xFF;
        byte seq = frame[4];
        byte[] payload = Arrays.copyOfRange(frame, 5, frame.length);
        switch (op) {
            case 0xE1:
                return reply(op, 0, seq, new byte[]{0, 0, 0, (byte) ID_OFFSET, 0, (byte) ID_LENGTH});
            case 0xE2: {
                int result = 1;
                if (payload.length >= PRODUCT_TAG.length + 2
                        && Arrays.equals(Arrays.copyOf(payload, PRODUCT_TAG.length), PRODUCT_TAG)) {
                    s.offeredVersion = ((payload[4] & 0xFF) << 8) | (payload[5] & 0xFF);
                    int current = s.leftPrimary ? s.leftVersion : s.rightVersion;
                    result = s.offeredVersion == current ? 0 : 3;
                }
                return reply(op, 0, seq, new byte[]{(byte) result});
            }
            case 0xE3: {
                s.image.reset();
                int v = s.leftPrimary ? s.leftVersion : s.rightVersion;
                return reply(op, 0, seq, new byte[]{0, 0, 0, (byte) (v >> 8), (byte) v, 0, 0});
            }
            case 0xE4: {
                long offset = payload.length >= 4 ? ((payload[0] & 0xFFL) << 24) | ((payload[1] & 0xFF) << 16)
                        | ((payload[2] & 0xFF) << 8) | (payload[3] & 0xFF) : -1;
                if (offset != s.image.size()) return reply(op, 1, seq, new byte[0]);
                s.image.write(payload, 4, payload.length - 4);
                return reply(op, 0, seq, new byte[0]);
            }
            case 0xE6: {
                byte[] image = s.image.toByteArray();
                boolean ok = image.length >= ID_OFFSET + ID_LENGTH
                        && Arrays.equals(Arrays.copyOfRange(image, ID_OFFSET, ID_OFFSET + PRODUCT_TAG.length), PRODUCT_TAG)
                        && (((image[4] & 0xFF) << 8) | (image[5] & 0xFF)) == s.offeredVersion;
                if (ok) {
                    if (s.syncMode || s.leftPrimary) s.leftVersion = s.offeredVersion;
                    if (s.syncMode || !s.leftPrimary) s.rightVersion = s.offeredVersion;
                }
                return reply(op, 0, seq, new byte[]{(byte) (ok ? 0 : 1)});
            }
            case 0xE7:
                s.leftPrimary = !s.leftPrimary;
                return reply(op, 0, seq, new byte[]{0});
            case 0x03:
                if (s.leftVersion == s.rightVersion && s.leftVersion >= 0) {
                    earbuds.firmwareVersionCode = s.leftVersion;
                    earbuds.firmwareVersion = versionName(s.leftVersion);
                }
                return reply(op, 0, seq, new byte[0]);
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

    /** "V" and the four hex digits of the code, dotted: 0x1040 -> "V1.0.4.0". */
    public static String versionName(int code) {
        return String.format("V%X.%X.%X.%X", (code >> 12) & 0xF, (code >> 8) & 0xF, (code >> 4) & 0xF, code & 0xF);
    }
}
