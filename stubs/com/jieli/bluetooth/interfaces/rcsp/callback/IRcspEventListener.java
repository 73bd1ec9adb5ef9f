// Stand-in for the JieLi RCSP SDK (not served): every device event the RCSP layer reports.
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.device.alarm.AlarmBean;
import com.jieli.bluetooth.bean.device.alarm.AlarmListInfo;
import com.jieli.bluetooth.bean.device.alarm.DefaultAlarmBell;
import com.jieli.bluetooth.bean.device.double_connect.ConnectedBtInfo;
import com.jieli.bluetooth.bean.device.double_connect.DoubleConnectionState;
import com.jieli.bluetooth.bean.device.eq.DynamicLimiterParam;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.device.eq.EqPresetInfo;
import com.jieli.bluetooth.bean.device.eq.ReverberationParam;
import com.jieli.bluetooth.bean.device.fm.ChannelInfo;
import com.jieli.bluetooth.bean.device.fm.FmStatusInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingAssistInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingChannelsStatus;
import com.jieli.bluetooth.bean.device.light.LightControlInfo;
import com.jieli.bluetooth.bean.device.music.ID3MusicInfo;
import com.jieli.bluetooth.bean.device.music.MusicNameInfo;
import com.jieli.bluetooth.bean.device.music.MusicStatusInfo;
import com.jieli.bluetooth.bean.device.music.PlayModeInfo;
import com.jieli.bluetooth.bean.device.status.BatteryInfo;
import com.jieli.bluetooth.bean.device.status.DevStorageInfo;
import com.jieli.bluetooth.bean.device.voice.VoiceFunc;
import com.jieli.bluetooth.bean.device.voice.VolumeInfo;
import java.util.List;

public interface IRcspEventListener {
    void onVoiceModeList(BluetoothDevice device, List<VoiceMode> list);

    void onAlarmDefaultBellListChange(BluetoothDevice device, List<DefaultAlarmBell> list);

    void onFmChannelsChange(BluetoothDevice device, List<ChannelInfo> list);

    void onCurrentVoiceMode(BluetoothDevice device, VoiceMode voiceMode);

    void onID3MusicInfo(BluetoothDevice device, ID3MusicInfo info);

    void onEqPresetChange(BluetoothDevice device, EqPresetInfo info);

    void onAlarmListChange(BluetoothDevice device, AlarmListInfo info);

    void onEqChange(BluetoothDevice device, EqInfo info);

    void onDynamicLimiter(BluetoothDevice device, DynamicLimiterParam info);

    void onVolumeChange(BluetoothDevice device, VolumeInfo volume);

    void onPeripheralsConnectStatusChange(BluetoothDevice device, boolean status, String address);

    void onVoiceFunctionChange(BluetoothDevice device, VoiceFunc info);

    void onDoubleConnectionChange(BluetoothDevice device, DoubleConnectionState status);

    void onHighAndBassChange(BluetoothDevice device, int high, int bass);

    void onDevStorageInfoChange(BluetoothDevice device, DevStorageInfo info);

    void onHearingChannelsStatus(BluetoothDevice device, HearingChannelsStatus info);

    void onLightControlInfo(BluetoothDevice device, LightControlInfo info);

    void onFmStatusChange(BluetoothDevice device, FmStatusInfo info);

    void onBatteryChange(BluetoothDevice device, BatteryInfo info);

    void onMusicNameChange(BluetoothDevice device, MusicNameInfo info);

    void onPeripheralsModeChange(BluetoothDevice device, int info);

    void onPhoneCallStatusChange(BluetoothDevice device, int info);

    void onDeviceModeChange(BluetoothDevice device, int info);

    void onHearingAssistInfo(BluetoothDevice device, HearingAssistInfo info);

    void onReverberation(BluetoothDevice device, ReverberationParam param);

    void onConnectedBtInfo(BluetoothDevice device, ConnectedBtInfo info);

    void onAuxStatusChange(BluetoothDevice device, boolean aux);

    void onFileFormatChange(BluetoothDevice device, String info);

    void onPlayModeChange(BluetoothDevice device, PlayModeInfo info);

    void onMusicStatusChange(BluetoothDevice device, MusicStatusInfo info);

    void onAlarmStop(BluetoothDevice device, AlarmBean alarmBean);

    void onAlarmNotify(BluetoothDevice device, AlarmBean alarmBean);

    void onSoundCardStatusChange(BluetoothDevice device, long audioPluggedInfo, byte[] additionalInfo);

    void onSoundCardEqChange(BluetoothDevice device, EqInfo info);

    void onExpandFunction(BluetoothDevice device, int opCode, byte[] info);

    void onFrequencyTx(BluetoothDevice device, float frequency);
}
