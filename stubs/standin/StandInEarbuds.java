// STAND-IN EARBUDS (not app code, not a library): one pair of earbuds that the app can find,
// bond, connect and talk to while it runs under Robolectric, where no radio exists.
//
// It holds the earbuds' state and answers, in the layouts the app's code reads back:
//  - the BLE advert: manufacturer data under company id 0xB822, as LeScanCallback reads it and
//    scan.AdvertData parses it: [product code hi, lo][classic MAC, 6 bytes][state: 1 = connected
//    to a phone already, 0 = free];
//  - GATT ("connect type 3", FastBle replacement): writes to service 00001100-d102-11e1-9b23-
//    00025b00a5a5 / char ...1101, notify frames on char ...1102 as NotifyCallback parses them:
//    [vendor 00 0A][command 00 cc][status][payload...]; cc 0xBF battery (payload case %), 0x03 ANC
//    (payload [0][mode]: 0 off, 1 deep, 2 pass), 0xBA ANC (0 off, 2 pass, 3 common, 1 deep),
//    0xBE game mode (0 normal, 1 game), 0xBB mode (0/1); EQ frames are [00 02][00 1B][status]
//    [preset][10 gains + 10];
//  - RCSP (JieLi SDK replacement, "connect type 1"): the command objects the SDK replacement sends
//    (com.jieli.bluetooth.bean.base.CommandBase, ids in com.jieli.bluetooth.constant.Command) get
//    their status and response filled in; device pushes (custom command 255 with [0x01, anc],
//    DevBroadcastMsg battery) go back the same way;
//  - OTA (jl_bt_ota replacement) blocks over the RCSP link, see BluetoothOTAManager for the frames.
//
// The link is in-process: the FastBle, RCSP and OTA replacements look the earbuds up by address
// with StandInEarbuds.at(mac) (only while powerOn() has put them "in the air"), attach a peer and
// then exchange frames with the methods below. Android's own Bluetooth stays Robolectric's: the
// earbuds only hand out the ScanResult and BluetoothDevice objects a runner feeds to Robolectric's
// shadows (ShadowBluetoothLeScanner.addScanResult(advertisement()), ShadowBluetoothAdapter
// .setBondedDevices(...) with bondedDevice()).
//
// The device-manager frames (service 0000ae00-..., DeviceManagerFrames, group DM) go through the
// same GATT link: gattWrite hands them to DeviceManagerFrames.answer; the own-OTA frames (service
// 00007033-...) to OtaFrames.write.
package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.bean.parameter.GetSysInfoParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.bean.response.CustomResponse;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.constant.Command;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

public final class StandInEarbuds {
    public static final int MANUFACTURER_ID = 0xB822;
    public static final String SERVICE = "00001100-d102-11e1-9b23-00025b00a5a5";
    public static final String WRITE_CHARACTERISTIC = "00001101-d102-11e1-9b23-00025b00a5a5";
    public static final String NOTIFY_CHARACTERISTIC = "00001102-d102-11e1-9b23-00025b00a5a5";

    /** Earbuds that are switched on and within reach of the phone. */
    private static final List<StandInEarbuds> AIR = new CopyOnWriteArrayList<>();

    /** The earbuds answering at this classic or BLE address, or null. */
    public static StandInEarbuds at(String address) {
        if (address == null) return null;
        for (StandInEarbuds earbuds : AIR) {
            if (address.equalsIgnoreCase(earbuds.classicAddress) || address.equalsIgnoreCase(earbuds.bleAddress)) {
                return earbuds;
            }
        }
        return null;
    }

    // ---- state ----
    public String name = "Melody Buds";
    public String classicAddress = "12:34:56:78:9A:BC";
    public String bleAddress = "12:34:56:78:9A:BD";
    /** Product code in the advert (a code of app.product.ProductType: 0xF003 U3_pro, the RCSP earbuds). */
    public int productCode = 0xF003;
    public int batteryLeft = 80;
    public int batteryRight = 75;
    public int batteryCase = 60;
    /** RCSP voice mode / custom ANC value: 0 off, 1 ANC common, 2 ANC deep, 3 pass-through. */
    public int ancMode = 0;
    /** 0 normal, 1 game (low latency). */
    public int workMode = 0;
    /** The 0xBB mode value (0 or 1). */
    public int mode = 0;
    public boolean dualConnection = false;
    /** Key functions: key number -> (action -> function). */
    public final Map<Integer, Map<Integer, Integer>> keyFunctions = new HashMap<>();
    public int eqPreset = 0;
    /** Ten EQ gains in dB (-10..10). */
    public final byte[] eqGains = new byte[10];
    public String firmwareVersion = "V1.1.3.1";
    public int firmwareVersionCode = 0x1031;
    public boolean powered;

    /** The phone's GATT clients on the one BLE link (the app may open several); each gets every notification. */
    private final List<GattPeer> gattPeers = new CopyOnWriteArrayList<>();
    private RcspPeer rcspPeer;
    // firmware being received
    private ByteArrayOutputStream otaImage;
    private int otaSize;

    public StandInEarbuds() {
        int[][] defaults = {{1, 1, 1}, {1, 2, 3}, {2, 1, 2}, {2, 2, 4}};
        for (int[] d : defaults) {
            keyFunctions.computeIfAbsent(d[0], k -> new HashMap<>()).put(d[1], d[2]);
        }
    }

    /** Switch on: from now on the phone can find and connect the earbuds. */
    public StandInEarbuds powerOn() {
        powered = true;
        if (!AIR.contains(this)) AIR.add(this);
        return this;
    }

    /** Switch off: the earbuds leave the air and every open link drops. */
    public void powerOff() {
        powered = false;
        AIR.remove(this);
        dropLink();
    }

    /** Drops the open GATT and RCSP links, as walking out of range does. */
    public void dropLink() {
        List<GattPeer> g = new ArrayList<>(gattPeers);
        RcspPeer r = rcspPeer;
        gattPeers.clear();
        rcspPeer = null;
        otaImage = null;
        for (GattPeer peer : g) peer.onLinkLost();
        if (r != null) r.onLinkLost();
    }

    public boolean isGattLinked() {
        return !gattPeers.isEmpty();
    }

    public boolean isRcspLinked() {
        return rcspPeer != null;
    }

    // ---- what the phone's Bluetooth sees ----

    public BluetoothDevice bondedDevice() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(classicAddress);
    }

    public BluetoothDevice bleDevice() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bleAddress);
    }

    /** Manufacturer data under 0xB822: product code, classic MAC, state. */
    public byte[] manufacturerData() {
        byte[] data = new byte[9];
        data[0] = (byte) (productCode >> 8);
        data[1] = (byte) productCode;
        String[] parts = classicAddress.split(":");
        for (int i = 0; i < 6; i++) data[2 + i] = (byte) Integer.parseInt(parts[i], 16);
        data[8] = (byte) (rcspPeer != null || !gattPeers.isEmpty() ? 1 : 0);
        return data;
    }

    /** One advert as the phone's LE scanner reports it: flags, complete name, manufacturer data. */
    public ScanResult advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        byte[] data = manufacturerData();
        out.write(data.length + 3);
        out.write(0xFF);
        out.write(MANUFACTURER_ID & 0xFF);
        out.write(MANUFACTURER_ID >> 8);
        out.write(data, 0, data.length);
        ScanRecord record = ScanRecord.parseFromBytes(out.toByteArray());
        return new ScanResult(bleDevice(), record, -55, SystemClock.elapsedRealtimeNanos());
    }

    // ---- GATT link ----

    /** The phone's end of a GATT link. */
    public interface GattPeer {
        void onNotify(String service, String characteristic, byte[] value);

        void onLinkLost();
    }

    public boolean acceptGatt(GattPeer peer) {
        if (!powered) return false;
        // A further client of the phone shares the open link.
        if (gattPeers.isEmpty()) DeviceManagerFrames.linkOpened(this);
        gattPeers.add(peer);
        return true;
    }

    /** Closes the GATT link from the phone's side (no loss is reported back). */
    public void releaseGatt(GattPeer peer) {
        gattPeers.remove(peer);
    }

    /** The phone enabled notifications: the earbuds report their state once. */
    public void gattNotifyEnabled(String service, String characteristic) {
        if (gattPeers.isEmpty() || !NOTIFY_CHARACTERISTIC.equalsIgnoreCase(characteristic)) return;
        notifyGatt(0xBF, new byte[]{(byte) batteryCase});
        notifyGatt(0xBA, new byte[]{(byte) gattAnc()});
        notifyGatt(0xBE, new byte[]{(byte) workMode});
        notifyGatt(0xBB, new byte[]{(byte) mode});
        notifyEq();
    }

    /** A write from the phone. */
    public void gattWrite(String service, String characteristic, byte[] frame) {
        if (gattPeers.isEmpty() || frame == null) return;
        if (DeviceManagerFrames.handles(service)) {
            byte[] r = DeviceManagerFrames.answer(this, frame);
            if (r != null) notifyPeers(DeviceManagerFrames.SERVICE, DeviceManagerFrames.NOTIFY, r);
            return;
        }
        if (OtaFrames.handles(service)) {
            byte[] r = OtaFrames.write(this, frame);
            if (r != null) notifyPeers(OtaFrames.SERVICE, OtaFrames.NOTIFY, r);
            return;
        }
        if (frame.length < 4) return;
        int command = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        switch (command & 0xFF) {
            case 0x1B: // EQ: 10 gains, two bytes each, gain * 50
                if (frame.length >= 24) {
                    for (int i = 0; i < 10; i++) {
                        short v = (short) (((frame[4 + 2 * i] & 0xFF) << 8) | (frame[5 + 2 * i] & 0xFF));
                        eqGains[i] = (byte) Math.round(v / 50f);
                    }
                    // 101: the curve the phone chose (NotifyCallback reads it as "the saved EQ type")
                    eqPreset = 101;
                }
                return;
            case 0xBF:
                notifyGatt(0xBF, new byte[]{(byte) batteryCase});
                return;
            case 0x03: // ANC, payload [0][mode]: 0 off, 1 deep, 2 pass-through
                if (frame.length > 5) ancMode = frame[5] == 0 ? 0 : frame[5] == 2 ? 3 : 2;
                notifyGatt(0x03, new byte[]{0, (byte) (ancMode == 0 ? 0 : ancMode == 3 ? 2 : 1)});
                return;
            case 0xBA:
                if (frame.length > 4) ancMode = fromGattAnc(frame[4]);
                notifyGatt(0xBA, new byte[]{(byte) gattAnc()});
                return;
            case 0xBE:
                if (frame.length > 4) workMode = frame[4] == 0 ? 0 : 1;
                notifyGatt(0xBE, new byte[]{(byte) workMode});
                return;
            case 0xBB:
                if (frame.length > 4) mode = frame[4] == 0 ? 0 : 1;
                notifyGatt(0xBB, new byte[]{(byte) mode});
                return;
        }
    }

    /** Changes the battery levels and reports them on every open link. */
    public void setBattery(int left, int right, int inCase) {
        batteryLeft = left;
        batteryRight = right;
        batteryCase = inCase;
        if (!gattPeers.isEmpty()) notifyGatt(0xBF, new byte[]{(byte) batteryCase});
        if (rcspPeer != null) rcspPeer.onBroadcast(broadcast());
    }

    private void notifyGatt(int command, byte[] payload) {
        byte[] frame = new byte[5 + payload.length];
        frame[0] = 0x00;
        frame[1] = 0x0A;
        frame[2] = 0x00;
        frame[3] = (byte) command;
        frame[4] = 0x00;
        System.arraycopy(payload, 0, frame, 5, payload.length);
        notifyPeers(SERVICE, NOTIFY_CHARACTERISTIC, frame);
    }

    private void notifyPeers(String service, String characteristic, byte[] value) {
        for (GattPeer peer : gattPeers) peer.onNotify(service, characteristic, value);
    }

    private void notifyEq() {
        byte[] frame = new byte[16];
        frame[0] = 0x00;
        frame[1] = 0x02;
        frame[2] = 0x00;
        frame[3] = 0x1B;
        frame[4] = 0x00;
        frame[5] = (byte) eqPreset;
        for (int i = 0; i < 10; i++) frame[6 + i] = (byte) (eqGains[i] + 10);
        notifyPeers(SERVICE, NOTIFY_CHARACTERISTIC, frame);
    }

    private int gattAnc() {
        switch (ancMode) {
            case 0: return 0;
            case 3: return 2;
            case 1: return 3;
            default: return 1;
        }
    }

    private static int fromGattAnc(int value) {
        switch (value) {
            case 0: return 0;
            case 2: return 3;
            case 3: return 1;
            default: return 2;
        }
    }

    // ---- RCSP link ----

    /** The phone's end of an RCSP link. */
    public interface RcspPeer {
        /** A command the earbuds send on their own (e.g. custom 255). */
        void onCommand(CommandBase command);

        void onBroadcast(DevBroadcastMsg message);

        /** Raw data (OTA frames). */
        void onData(byte[] data);

        void onLinkLost();
    }

    public boolean acceptRcsp(RcspPeer peer) {
        if (!powered) return false;
        rcspPeer = peer;
        return true;
    }

    /** Closes the RCSP link from the phone's side (no loss is reported back). */
    public void releaseRcsp(RcspPeer peer) {
        if (rcspPeer == peer) {
            rcspPeer = null;
            otaImage = null;
        }
    }

    /** Once the link is up the earbuds broadcast their battery and tell their ANC mode. */
    public void rcspLinkReady() {
        if (rcspPeer == null) return;
        rcspPeer.onBroadcast(broadcast());
        pushAnc();
    }

    public DevBroadcastMsg broadcast() {
        DevBroadcastMsg msg = new DevBroadcastMsg();
        msg.setLeftDeviceQuantity(batteryLeft);
        msg.setRightDeviceQuantity(batteryRight);
        msg.setChargingBinQuantity(batteryCase);
        return msg;
    }

    public ADVInfoResponse advInfo() {
        ADVInfoResponse info = new ADVInfoResponse();
        info.setLeftDeviceQuantity(batteryLeft);
        info.setRightDeviceQuantity(batteryRight);
        info.setChargingBinQuantity(batteryCase);
        info.setDeviceName(name);
        info.setWorkModel(workMode);
        List<ADVInfoResponse.KeySettings> keys = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, Integer>> key : keyFunctions.entrySet()) {
            for (Map.Entry<Integer, Integer> action : key.getValue().entrySet()) {
                ADVInfoResponse.KeySettings settings = new ADVInfoResponse.KeySettings();
                settings.setKeyNum(key.getKey());
                settings.setAction(action.getKey());
                settings.setFunction(action.getValue());
                keys.add(settings);
            }
        }
        info.setKeySettingsList(keys);
        return info;
    }

    /** The RCSP voice mode of the ANC state: 0 normal, 1 noise reduction, 2 transparent. */
    public int voiceMode() {
        return ancMode == 0 ? 0 : ancMode == 3 ? 2 : 1;
    }

    /** Answers one RCSP command: sets its status (0 ok, 1 failed) and its response. */
    public void rcspCommand(CommandBase command) {
        command.setStatus(0);
        switch (command.getId()) {
            case Command.CMD_GET_TARGET_INFO: {
                TargetInfoResponse response = new TargetInfoResponse();
                response.setName(name);
                response.setVersionName(firmwareVersion);
                response.setVersionCode(firmwareVersionCode);
                response.setBleAddr(bleAddress);
                response.setEdrAddr(classicAddress);
                response.setSupportDoubleConnection(true);
                command.setResponse(response);
                break;
            }
            case Command.CMD_GET_SYS_INFO: {
                GetSysInfoParam param = (GetSysInfoParam) command.getParam();
                SysInfoResponse response = new SysInfoResponse();
                response.setFunction(param.getFunction());
                List<AttrBean> attrs = new ArrayList<>();
                int mask = param.getMask();
                if ((mask & (1 << Command.ATTR_BATTERY)) != 0) {
                    attrs.add(new AttrBean((byte) Command.ATTR_BATTERY, new byte[]{(byte) batteryLeft, (byte) batteryRight, (byte) batteryCase}));
                }
                if ((mask & (1 << Command.ATTR_EQ)) != 0) {
                    byte[] eq = new byte[11];
                    eq[0] = (byte) eqPreset;
                    System.arraycopy(eqGains, 0, eq, 1, 10);
                    attrs.add(new AttrBean((byte) Command.ATTR_EQ, eq));
                }
                if ((mask & (1 << Command.ATTR_DEVICE_MODE)) != 0) {
                    attrs.add(new AttrBean((byte) Command.ATTR_DEVICE_MODE, new byte[]{(byte) workMode}));
                }
                if ((mask & (1 << Command.ATTR_VOICE_MODE)) != 0) {
                    // RCSP voice modes: 0 normal, 1 noise reduction, 2 transparent (all three offered)
                    attrs.add(new AttrBean((byte) Command.ATTR_VOICE_MODE, new byte[]{(byte) voiceMode(), 0x07}));
                }
                response.setAttrs(attrs);
                ((GetSysInfoCmd) command).setResponse(response);
                break;
            }
            case Command.CMD_SET_SYS_INFO: {
                for (AttrBean attr : ((com.jieli.bluetooth.bean.parameter.UpdateSysInfoParam) command.getParam()).getAttrBeanList()) {
                    byte[] v = attr.getAttrData();
                    if (attr.getType() == Command.ATTR_EQ && v.length >= 1) {
                        // [mode] picks a preset of the earbuds; [mode][10 gains] also sets the curve
                        eqPreset = v[0];
                        if (v.length >= 11) System.arraycopy(v, 1, eqGains, 0, 10);
                        // The earbuds report the changed EQ ([preset][10 gains]) with the system-info push.
                        byte[] eq = new byte[11];
                        eq[0] = (byte) eqPreset;
                        System.arraycopy(eqGains, 0, eq, 1, 10);
                        List<AttrBean> changed = new ArrayList<>();
                        changed.add(new AttrBean((byte) Command.ATTR_EQ, eq));
                        byte function = ((com.jieli.bluetooth.bean.parameter.UpdateSysInfoParam) command.getParam()).getFunction();
                        if (rcspPeer != null) rcspPeer.onCommand(new com.jieli.bluetooth.bean.command.UpdateSysInfoCmd(Command.CMD_SYS_INFO_AUTO_UPDATE,
                                new com.jieli.bluetooth.bean.parameter.UpdateSysInfoParam(function, changed)));
                    } else if (attr.getType() == Command.ATTR_VOICE_MODE && v.length >= 1) {
                        ancMode = v[0] == 0 ? 0 : v[0] == 2 ? 3 : (ancMode == 2 ? 2 : 1);
                    } else if (attr.getType() == Command.ATTR_DEVICE_MODE && v.length >= 1) {
                        workMode = v[0];
                    }
                }
                break;
            }
            case Command.CMD_ADV_GET_INFO:
                command.setResponse(advInfo());
                break;
            case Command.CMD_ADV_SETTINGS: {
                // payload: [keyNum, action, function] * n
                byte[] data = rawParam(command);
                for (int i = 0; i + 2 < data.length; i += 3) {
                    keyFunctions.computeIfAbsent((int) data[i], k -> new HashMap<>()).put((int) data[i + 1], (int) data[i + 2]);
                }
                break;
            }
            case Command.CMD_ADV_NOTIFY_SETTINGS:
                break;
            case Command.CMD_DEVICE_SETTINGS: {
                // [op, value...]: op 5 = work mode
                byte[] data = rawParam(command);
                if (data.length >= 2 && data[0] == 5) workMode = data[1];
                if (data.length >= 2 && data[0] == Command.SETTINGS_DOUBLE_CONNECTION) dualConnection = data[1] != 0;
                CustomResponse response = new CustomResponse(new byte[]{(byte) workMode, (byte) (dualConnection ? 1 : 0)});
                command.setResponse(response);
                break;
            }
            case Command.CMD_EXTRA_CUSTOM: {
                byte[] payload = ((CustomParam) command.getParam()).getData();
                byte[] reply = new byte[0];
                if (payload != null && payload.length >= 2 && payload[0] == 1) {
                    if ((payload[1] & 0xFF) != 0xFF) ancMode = payload[1];
                    reply = new byte[]{1, (byte) ancMode};
                    pushAnc();
                } else if (payload != null && payload.length >= 1) {
                    command.setStatus(1);
                }
                command.setResponse(new CustomResponse(reply));
                break;
            }
            default:
                command.setStatus(1);
        }
    }

    private static byte[] rawParam(CommandBase command) {
        return command.getParam() == null ? new byte[0] : command.getParam().getParamData();
    }

    /** The earbuds tell the phone their ANC mode with custom command 255, [0x01, mode]. */
    public void pushAnc() {
        if (rcspPeer == null) return;
        CustomCmd cmd = new CustomCmd(new CustomParam(new byte[]{1, (byte) ancMode}));
        cmd.setType(CommandBase.TYPE_NEED_RESPONSE);
        rcspPeer.onCommand(cmd);
    }

    // ---- OTA over the RCSP link ----
    // Frames (phone -> earbuds): [0x5A][op][len hi][len lo][payload], replies [0x5A][op|0x80][len hi]
    // [len lo][status][payload]. op 1 = version query (reply: version code u16 + name), 2 = start
    // (payload: image size u32), 3 = block (offset u32 + bytes), 4 = end (CRC32 of the image u32;
    // reply payload: new version code u16 + name).

    public void otaData(byte[] frame) {
        if (rcspPeer == null || frame == null || frame.length < 4 || frame[0] != 0x5A) return;
        int op = frame[1];
        int len = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        byte[] payload = new byte[Math.min(len, frame.length - 4)];
        System.arraycopy(frame, 4, payload, 0, payload.length);
        switch (op) {
            case 1:
                replyOta(op, 0, versionBytes());
                break;
            case 2:
                otaSize = readInt(payload, 0);
                otaImage = new ByteArrayOutputStream();
                replyOta(op, 0, new byte[0]);
                break;
            case 3: {
                if (otaImage == null) {
                    replyOta(op, 1, new byte[0]);
                    break;
                }
                int offset = readInt(payload, 0);
                if (offset != otaImage.size()) {
                    replyOta(op, 2, intBytes(otaImage.size()));
                    break;
                }
                otaImage.write(payload, 4, payload.length - 4);
                replyOta(op, 0, intBytes(otaImage.size()));
                break;
            }
            case 4: {
                if (otaImage == null || otaImage.size() != otaSize) {
                    replyOta(op, 1, new byte[0]);
                    break;
                }
                byte[] image = otaImage.toByteArray();
                CRC32 crc = new CRC32();
                crc.update(image);
                if ((int) crc.getValue() != readInt(payload, 0) || !applyImage(image)) {
                    otaImage = null;
                    replyOta(op, 3, new byte[0]);
                    break;
                }
                otaImage = null;
                replyOta(op, 0, versionBytes());
                // The earbuds restart on the new firmware: every link drops.
                dropLink();
                break;
            }
            default:
                replyOta(op, 1, new byte[0]);
        }
    }

    /** Takes the new version from the image header: "UFW1", version code u16, name length, name. */
    private boolean applyImage(byte[] image) {
        if (image.length < 7 || image[0] != 'U' || image[1] != 'F' || image[2] != 'W' || image[3] != '1') return false;
        int code = ((image[4] & 0xFF) << 8) | (image[5] & 0xFF);
        int nameLen = image[6] & 0xFF;
        if (image.length < 7 + nameLen) return false;
        firmwareVersionCode = code;
        firmwareVersion = new String(image, 7, nameLen, StandardCharsets.US_ASCII);
        return true;
    }

    private byte[] versionBytes() {
        byte[] nameBytes = firmwareVersion.getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[2 + nameBytes.length];
        out[0] = (byte) (firmwareVersionCode >> 8);
        out[1] = (byte) firmwareVersionCode;
        System.arraycopy(nameBytes, 0, out, 2, nameBytes.length);
        return out;
    }

    private void replyOta(int op, int status, byte[] payload) {
        byte[] frame = new byte[5 + payload.length];
        frame[0] = 0x5A;
        frame[1] = (byte) (op | 0x80);
        frame[2] = (byte) ((payload.length + 1) >> 8);
        frame[3] = (byte) (payload.length + 1);
        frame[4] = (byte) status;
        System.arraycopy(payload, 0, frame, 5, payload.length);
        rcspPeer.onData(frame);
    }

    private static int readInt(byte[] b, int at) {
        return ((b[at] & 0xFF) << 24) | ((b[at + 1] & 0xFF) << 16) | ((b[at + 2] & 0xFF) << 8) | (b[at + 3] & 0xFF);
    }

    private static byte[] intBytes(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }
}
