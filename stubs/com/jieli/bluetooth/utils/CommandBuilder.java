// Stand-in for the JieLi RCSP SDK (not served): builds the RCSP commands the operations send.
// Ids are those of com.jieli.bluetooth.constant.Command.
package com.jieli.bluetooth.utils;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.command.UpdateSysInfoCmd;
import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.device.hearing.HearingFrequenciesInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingFrequencyInfo;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.bean.parameter.FunctionParam;
import com.jieli.bluetooth.bean.parameter.GetADVInfoParam;
import com.jieli.bluetooth.bean.parameter.GetSysInfoParam;
import com.jieli.bluetooth.bean.parameter.GetTargetInfoParam;
import com.jieli.bluetooth.bean.parameter.UpdateSysInfoParam;
import com.jieli.bluetooth.constant.Command;

import java.util.ArrayList;
import java.util.List;

public final class CommandBuilder {
    /** Function number of the "public" (device-wide) system info. */
    public static final byte FUNCTION_PUBLIC = (byte) 0xFF;
    public static final byte FUNCTION_MUSIC = 1;
    public static final byte FUNCTION_BT = 0;

    private CommandBuilder() {
    }

    private static CommandBase raw(int id, String name, byte... data) {
        return new CommandBase(id, name, new CustomParam(data));
    }

    // ---- system / device ----

    public static GetSysInfoCmd buildGetSysInfoCmd(byte function, int mask) {
        return new GetSysInfoCmd(new GetSysInfoParam(function, mask));
    }

    public static UpdateSysInfoCmd buildSetSysInfoCmd(byte function, List<AttrBean> list) {
        return new UpdateSysInfoCmd(Command.CMD_SET_SYS_INFO, new UpdateSysInfoParam(function, list));
    }

    public static CommandBase buildRebootCmd() {
        return raw(Command.CMD_REBOOT, "RebootCmd");
    }

    public static CommandBase buildGetDeviceInfoCmd(int mask) {
        return new CommandBase(Command.CMD_GET_TARGET_INFO, "GetTargetInfoCmd", new GetTargetInfoParam(mask));
    }

    public static CommandBase buildSwitchModeCmd(byte mode) {
        return raw(Command.CMD_SWITCH_DEVICE_MODE, "SwitchDevModeCmd", mode);
    }

    public static CustomCmd buildCustomCmd(byte[] data) {
        return new CustomCmd(new CustomParam(data));
    }

    public static CommandBase buildGetADVInfoCmd(int mask) {
        return new CommandBase(Command.CMD_ADV_GET_INFO, "GetADVInfoCmd", new GetADVInfoParam(mask));
    }

    public static CommandBase buildSetADVInfoCmd(byte[] data) {
        return raw(Command.CMD_ADV_SETTINGS, "SetADVInfoCmd", data);
    }

    public static CommandBase buildSetADVNotifyCmd(boolean enable) {
        return raw(Command.CMD_ADV_NOTIFY_SETTINGS, "SetADVNotifyCmd", (byte) (enable ? 1 : 0));
    }

    public static CommandBase buildDeviceSettingsCmd(int op, byte[] value) {
        byte[] data = new byte[1 + (value == null ? 0 : value.length)];
        data[0] = (byte) op;
        if (value != null) System.arraycopy(value, 0, data, 1, value.length);
        return raw(Command.CMD_DEVICE_SETTINGS, "DeviceSettingsCmd", data);
    }

    // ---- EQ / expand data ----

    public static UpdateSysInfoCmd buildSetEqValueCmd(boolean dynamic, byte mode, byte[] value) {
        byte[] data = new byte[1 + (value == null ? 0 : value.length)];
        data[0] = mode;
        if (value != null) System.arraycopy(value, 0, data, 1, value.length);
        List<AttrBean> attrs = new ArrayList<>();
        attrs.add(new AttrBean((byte) Command.ATTR_EQ, data));
        return buildSetSysInfoCmd(FUNCTION_PUBLIC, attrs);
    }

    public static GetSysInfoCmd buildGetEqPresetAndEqValueCmd() {
        return buildGetSysInfoCmd(FUNCTION_PUBLIC, 1 << Command.ATTR_EQ);
    }

    public static CommandBase buildGetFixedLenDataCmd() {
        return raw(Command.CMD_FIXED_LEN_DATA, "GetFixedLenDataCmd", (byte) 0);
    }

    public static CommandBase buildSetFixedLenDataCmd(int mask, byte[] data) {
        byte[] out = new byte[5 + (data == null ? 0 : data.length)];
        out[0] = 1;
        System.arraycopy(CHexConver.intToBigBytes(mask), 0, out, 1, 4);
        if (data != null) System.arraycopy(data, 0, out, 5, data.length);
        return raw(Command.CMD_FIXED_LEN_DATA, "SetFixedLenDataCmd", out);
    }

    // ---- hearing assist ----

    public static GetSysInfoCmd buildGetHearingAssistInfo() {
        return buildGetSysInfoCmd(FUNCTION_PUBLIC, 1 << Command.ATTR_HEARING_ASSIST);
    }

    public static CommandBase buildSetHearingAssistFrequencies(HearingFrequenciesInfo info) {
        int[] gains = info.getGains();
        byte[] data = new byte[1 + gains.length];
        data[0] = 1;
        for (int i = 0; i < gains.length; i++) data[1 + i] = (byte) gains[i];
        return raw(Command.CMD_HEARING_ASSIST, "SetHearingFrequenciesCmd", data);
    }

    public static CommandBase buildSetHearingAssistFrequency(HearingFrequencyInfo info) {
        byte[] f = CHexConver.shortToBigBytes((short) info.getFrequency());
        return raw(Command.CMD_HEARING_ASSIST, "SetHearingFrequencyCmd", (byte) 2, (byte) info.getChannel(), f[0], f[1],
                (byte) (info.isLeftChannelSwitch() ? 1 : 0), (byte) (info.isRightChannelSwitch() ? 1 : 0));
    }

    // ---- light ----

    public static CommandBase buildGetLightControlInfoCmd() {
        return raw(Command.CMD_LIGHT_CONTROL, "GetLightControlInfoCmd", (byte) 0);
    }

    public static CommandBase buildSetLightControlInfoCmd(byte[] data) {
        byte[] out = new byte[1 + data.length];
        out[0] = 1;
        System.arraycopy(data, 0, out, 1, data.length);
        return raw(Command.CMD_LIGHT_CONTROL, "SetLightControlInfoCmd", out);
    }

    // ---- music / ID3 / storage ----

    private static CommandBase music(String name, int cmd, byte... extend) {
        FunctionParam param = new FunctionParam(FUNCTION_MUSIC, (byte) cmd);
        param.setExtend(extend);
        return new CommandBase(Command.CMD_MUSIC_CONTROL, name, param);
    }

    public static CommandBase buildID3DataPushSwitch(byte on) {
        return music("ID3DataPushSwitchCmd", 0x20, on);
    }

    public static GetSysInfoCmd buildGetMusicSysInfoCmd(int mask) {
        return buildGetSysInfoCmd(FUNCTION_MUSIC, mask);
    }

    public static CommandBase buildGetMusicStatusInfoCmd() {
        return music("GetMusicStatusInfoCmd", 0x01);
    }

    public static GetSysInfoCmd buildGetBtSysInfoCmd(int mask) {
        return buildGetSysInfoCmd(FUNCTION_BT, mask);
    }

    public static CommandBase buildGetBrowseFileTypeCmd() {
        return music("GetBrowseFileTypeCmd", 0x02);
    }

    public static CommandBase buildID3PlayNextCmd() {
        return music("ID3PlayNextCmd", 0x21);
    }

    public static CommandBase buildID3PlayOrPauseCmd() {
        return music("ID3PlayOrPauseCmd", 0x22);
    }

    public static CommandBase buildID3PlayPrevCmd() {
        return music("ID3PlayPrevCmd", 0x23);
    }

    public static CommandBase buildPlayNextCmd() {
        return music("PlayNextCmd", 0x03);
    }

    public static CommandBase buildPlayOrPauseCmd() {
        return music("PlayOrPauseCmd", 0x04);
    }

    public static CommandBase buildPlayPrevCmd() {
        return music("PlayPrevCmd", 0x05);
    }

    public static CommandBase buildRetreatQuicklyCmd(short seconds) {
        byte[] s = CHexConver.shortToBigBytes(seconds);
        return music("RetreatQuicklyCmd", 0x06, s[0], s[1]);
    }

    public static CommandBase buildFastForwardCmd(short seconds) {
        byte[] s = CHexConver.shortToBigBytes(seconds);
        return music("FastForwardCmd", 0x07, s[0], s[1]);
    }

    public static CommandBase buildNextPlaymodeCmd() {
        return music("NextPlaymodeCmd", 0x08);
    }

    public static CommandBase buildSetDeviceStorageCmd(int storage) {
        return music("SetDeviceStorageCmd", 0x09, (byte) storage);
    }
}
