// STAND-IN EARBUDS, device-manager part (not app code): how the stand-in earbuds (StandInEarbuds)
// answer the frames of the app's device-manager module (com.galvozo.devicemanager, products that
// connect over it, "connect type 2"). StandInEarbuds calls answer(...) for every GATT write to
// SERVICE and sends what it returns as one notification on NOTIFY; linkOpened(...) when a GATT
// link opens.
//
// Frames both ways: [hdr][cmd][type][total-1 << 4 | index][len][payload]; hdr low nibble = the
// sender's frame sequence (+1 per frame, mod 16); type 1 request, 2 response, 3 notification.
// A header with bit 7 set is a link-control frame outside the sequence: auth, [0x80][0x01][1][0][16]
// [random x16], answered [0x80][0x01][2][0][17][status 0][first 16 bytes of SHA-256(random)].
// Requests: 0x27 device info (payload: info types, 0 = all) -> response 0x27 with [len][type][value]
// entries; 0x08 work mode, 0x19 dual connection, 0x04 EQ ([kind][mode][gain x 10]), 0x0A key
// ([key][function]), 0x0F factory reset -> response [status 0], followed, for a changed setting, by
// notification 0x28 carrying the changed info entry. Info types: 0x01 battery [left][right][case],
// 0x02 firmware [major][minor][patch], 0x04 EQ [mode][gain + 10 x 10], 0x08 work mode, 0x0A key map
// [key][function] x 8 (key 1..8: odd = left bud (keyFunctions key 1), even = right (key 2); the
// gesture is (key + 1) / 2 = keyFunctions' action), 0x0C ANC
// mode (0 off, 1 ANC common, 2 ANC deep, 3 pass-through), 0x19 dual connection, 0xFF largest packet
// (u16).
package standin;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceManagerFrames {
    public static final String SERVICE = "0000ae00-0000-1000-8000-00805f9b34fb";
    public static final String WRITE = "0000ae01-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY = "0000ae02-0000-1000-8000-00805f9b34fb";
    /** What the earbuds report as info type 0xFF: the largest frame they take. */
    public static final int MAX_PACKET_SIZE = 180;
    static final int[] ALL_TYPES = {0x01, 0x02, 0x04, 0x08, 0x0A, 0x0C, 0x19, 0xFF};

    /** Per earbuds: their outgoing frame sequence and the request being merged. */
    static final class Link {
        int sendSeq;
        int mergeCmd = -1;
        int mergeTotal;
        int mergeNext;
        final ByteArrayOutputStream merged = new ByteArrayOutputStream();
    }

    private static final Map<StandInEarbuds, Link> LINKS = new WeakHashMap<>();

    private DeviceManagerFrames() {
    }

    public static boolean handles(String service) {
        return SERVICE.equalsIgnoreCase(service);
    }

    /** A new GATT link: both frame sequences start again at 0. */
    public static synchronized void linkOpened(StandInEarbuds earbuds) {
        LINKS.put(earbuds, new Link());
    }

    /** One write of the phone; returns the bytes to notify back (possibly several frames), or null. */
    public static synchronized byte[] answer(StandInEarbuds earbuds, byte[] frame) {
        if (frame == null || frame.length < 5) {
            return null;
        }
        if ((frame[0] & 0x80) != 0) {
            return control(frame);
        }
        Link link = LINKS.computeIfAbsent(earbuds, e -> new Link());
        int cmd = frame[1] & 0xff;
        int type = frame[2];
        int total = ((frame[3] >> 4) & 0xf) + 1;
        int index = frame[3] & 0xf;
        int len = Math.min(frame[4] & 0xff, frame.length - 5);
        if (type != 1) {
            return null;
        }
        if (index == 0) {
            link.mergeCmd = cmd;
            link.mergeTotal = total;
            link.mergeNext = 0;
            link.merged.reset();
        } else if (link.mergeCmd != cmd || link.mergeNext != index) {
            link.mergeCmd = -1;
            return null;
        }
        link.merged.write(frame, 5, len);
        link.mergeNext++;
        if (link.mergeNext < link.mergeTotal) {
            return null;
        }
        link.mergeCmd = -1;
        return request(earbuds, link, cmd, link.merged.toByteArray());
    }

    private static byte[] control(byte[] frame) {
        if (frame[1] != 0x01 || frame[2] != 1 || frame.length < 5 + 16) {
            return null;
        }
        byte[] random = Arrays.copyOfRange(frame, 5, 5 + 16);
        byte[] reply = new byte[5 + 17];
        reply[0] = (byte) 0x80;
        reply[1] = 0x01;
        reply[2] = 2;
        reply[3] = 0;
        reply[4] = 17;
        reply[5] = 0;
        try {
            System.arraycopy(MessageDigest.getInstance("SHA-256").digest(random), 0, reply, 6, 16);
        } catch (Exception e) {
            reply[5] = 1;
        }
        return reply;
    }

    private static byte[] request(StandInEarbuds e, Link link, int cmd, byte[] p) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int changedType = -1;
        byte status = 0;
        switch (cmd) {
            case 0x27: {
                ByteArrayOutputStream info = new ByteArrayOutputStream();
                for (byte t : p) {
                    if (t == 0) {
                        for (int all : ALL_TYPES) {
                            entry(info, all, value(e, all));
                        }
                    } else {
                        entry(info, t & 0xff, value(e, t & 0xff));
                    }
                }
                frames(out, link, 0x27, 2, info.toByteArray());
                return out.toByteArray();
            }
            case 0x08:
                if (p.length < 1) {
                    status = 1;
                    break;
                }
                e.workMode = p[0] == 0 ? 0 : 1;
                changedType = 0x08;
                break;
            case 0x19:
                if (p.length < 1) {
                    status = 1;
                    break;
                }
                e.dualConnection = p[0] != 0;
                changedType = 0x19;
                break;
            case 0x04:
                if (p.length < 2) {
                    status = 1;
                    break;
                }
                e.eqPreset = p[1];
                for (int i = 0; i < 10 && 2 + i < p.length; i++) {
                    e.eqGains[i] = p[2 + i];
                }
                changedType = 0x04;
                break;
            case 0x0A:
                if (p.length < 2) {
                    status = 1;
                    break;
                }
                e.keyFunctions.computeIfAbsent(p[0] % 2 == 1 ? 1 : 2, k -> new HashMap<>()).put((p[0] + 1) / 2, (int) p[1]);
                changedType = 0x0A;
                break;
            case 0x0F:
                e.ancMode = 0;
                e.workMode = 0;
                e.mode = 0;
                e.dualConnection = false;
                e.eqPreset = 0;
                Arrays.fill(e.eqGains, (byte) 0);
                break;
            default:
                status = 1;
        }
        frames(out, link, cmd, 2, new byte[]{status});
        if (changedType >= 0) {
            ByteArrayOutputStream info = new ByteArrayOutputStream();
            entry(info, changedType, value(e, changedType));
            frames(out, link, 0x28, 3, info.toByteArray());
        }
        return out.toByteArray();
    }

    /** The value of one info type as the earbuds report it, or null for a type they lack. */
    static byte[] value(StandInEarbuds e, int type) {
        switch (type) {
            case 0x01:
                return new byte[]{(byte) e.batteryLeft, (byte) e.batteryRight, (byte) e.batteryCase};
            case 0x02:
                return firmware(e.firmwareVersion);
            case 0x04: {
                byte[] eq = new byte[11];
                eq[0] = (byte) e.eqPreset;
                for (int i = 0; i < 10; i++) {
                    eq[1 + i] = (byte) (e.eqGains[i] + 10);
                }
                return eq;
            }
            case 0x08:
                return new byte[]{(byte) e.workMode};
            case 0x0A: {
                byte[] keys = new byte[16];
                for (int key = 1; key <= 8; key++) {
                    Map<Integer, Integer> actions = e.keyFunctions.get(key % 2 == 1 ? 1 : 2);
                    keys[2 * key - 2] = (byte) key;
                    keys[2 * key - 1] = (byte) (actions == null ? 0 : actions.getOrDefault((key + 1) / 2, 0));
                }
                return keys;
            }
            case 0x0C:
                return new byte[]{(byte) e.ancMode};
            case 0x19:
                return new byte[]{(byte) (e.dualConnection ? 1 : 0)};
            case 0xFF:
                return new byte[]{(byte) (MAX_PACKET_SIZE >> 8), (byte) MAX_PACKET_SIZE};
            default:
                return null;
        }
    }

    /** "V1.1.3.1" -> the last three numbers, 1.3.1. */
    static byte[] firmware(String version) {
        int[] numbers = new int[3];
        Matcher m = Pattern.compile("\\d+").matcher(version == null ? "" : version);
        while (m.find()) {
            numbers[0] = numbers[1];
            numbers[1] = numbers[2];
            numbers[2] = Integer.parseInt(m.group());
        }
        return new byte[]{(byte) numbers[0], (byte) numbers[1], (byte) numbers[2]};
    }

    private static void entry(ByteArrayOutputStream info, int type, byte[] value) {
        if (value == null) {
            return;
        }
        info.write(value.length + 1);
        info.write(type);
        info.write(value, 0, value.length);
    }

    private static void frames(ByteArrayOutputStream out, Link link, int cmd, int type, byte[] payload) {
        int total = Math.max(1, (payload.length + 254) / 255);
        for (int index = 0; index < total; index++) {
            int from = index * 255;
            int len = Math.min(255, payload.length - from);
            out.write(link.sendSeq & 0xf);
            out.write(cmd);
            out.write(type);
            out.write(((total - 1) << 4) | index);
            out.write(len);
            out.write(payload, from, len);
            link.sendSeq = (link.sendSeq + 1) & 0xf;
        }
    }
}
