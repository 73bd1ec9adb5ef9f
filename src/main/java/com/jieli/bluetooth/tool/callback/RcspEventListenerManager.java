/*
 * Acts as one IRcspEventListener that relays each RCSP event it receives to the listeners held by
 * CbBasicHelper. registerRcspEventListener and unregisterRcspEventListener add and remove entries
 * through addCallback and removeCallback. Each override wraps its call in a lambda and passes that
 * lambda to postCbEvent. The lambda takes a listener and calls its same-named method with the
 * original arguments, so this class adds no filtering or transformation. Any threading, ordering
 * or error handling during dispatch comes from postCbEvent in the base class, not from here.
 */
package com.jieli.bluetooth.tool.callback;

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
import com.jieli.bluetooth.interfaces.rcsp.callback.IRcspEventListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspEventListener;

import java.util.List;

/**
 * Dispatches RCSP device events to all registered listeners.
 */
@SuppressWarnings("unused")
public class RcspEventListenerManager extends CbBasicHelper<IRcspEventListener> implements IRcspEventListener {

    /**
     * Accepts the OnRcspEventListener type rather than the bare interface, then stores it through
     * the base class's addCallback. Whether a second registration of the same listener is ignored
     * or duplicated is decided by that method.
     */
    public void registerRcspEventListener(OnRcspEventListener eventListener) {
        addCallback(eventListener);
    }

    /**
     * To remove a listener, pass the same instance that was registered. Whether the listener is
     * found and removed is decided by removeCallback in the base class.
     */
    public void unregisterRcspEventListener(OnRcspEventListener eventListener) {
        removeCallback(eventListener);
    }

    /**
     * Every override follows this pattern. The lambda captures the method's parameters, which Java
     * requires to be effectively final. When postCbEvent applies the lambda to a listener, it
     * calls that listener's matching method with those parameters unchanged. Adding an event to
     * IRcspEventListener means adding another override of this same form.
     */
    @Override
    public void onVoiceModeList(BluetoothDevice device, List<VoiceMode> list) {
        // The list is captured by reference, not copied, so listeners receive the very list object
        // the caller passed in and share it with each other.
        postCbEvent(listener -> listener.onVoiceModeList(device, list));
    }

    @Override
    public void onAlarmDefaultBellListChange(BluetoothDevice device, List<DefaultAlarmBell> list) {
        postCbEvent(listener -> listener.onAlarmDefaultBellListChange(device, list));
    }

    @Override
    public void onFmChannelsChange(BluetoothDevice device, List<ChannelInfo> list) {
        postCbEvent(listener -> listener.onFmChannelsChange(device, list));
    }

    @Override
    public void onCurrentVoiceMode(BluetoothDevice device, VoiceMode voiceMode) {
        postCbEvent(listener -> listener.onCurrentVoiceMode(device, voiceMode));
    }

    @Override
    public void onID3MusicInfo(BluetoothDevice device, ID3MusicInfo info) {
        postCbEvent(listener -> listener.onID3MusicInfo(device, info));
    }

    @Override
    public void onEqPresetChange(BluetoothDevice device, EqPresetInfo info) {
        postCbEvent(listener -> listener.onEqPresetChange(device, info));
    }

    @Override
    public void onAlarmListChange(BluetoothDevice device, AlarmListInfo info) {
        postCbEvent(listener -> listener.onAlarmListChange(device, info));
    }

    @Override
    public void onEqChange(BluetoothDevice device, EqInfo info) {
        postCbEvent(listener -> listener.onEqChange(device, info));
    }

    @Override
    public void onDynamicLimiter(BluetoothDevice device, DynamicLimiterParam info) {
        postCbEvent(listener -> listener.onDynamicLimiter(device, info));
    }

    @Override
    public void onVolumeChange(BluetoothDevice device, VolumeInfo volume) {
        postCbEvent(listener -> listener.onVolumeChange(device, volume));
    }

    /**
     * Three-argument events are forwarded the same way, with the boolean status and the address
     * string passed in the order received.
     */
    @Override
    public void onPeripheralsConnectStatusChange(BluetoothDevice device, boolean status, String address) {
        postCbEvent(listener -> listener.onPeripheralsConnectStatusChange(device, status, address));
    }

    @Override
    public void onVoiceFunctionChange(BluetoothDevice device, VoiceFunc info) {
        postCbEvent(listener -> listener.onVoiceFunctionChange(device, info));
    }

    @Override
    public void onDoubleConnectionChange(BluetoothDevice device, DoubleConnectionState status) {
        postCbEvent(listener -> listener.onDoubleConnectionChange(device, status));
    }

    /**
     * The high and bass values are primitive ints, captured by value when the lambda is created,
     * and forwarded as a pair in one call.
     */
    @Override
    public void onHighAndBassChange(BluetoothDevice device, int high, int bass) {
        postCbEvent(listener -> listener.onHighAndBassChange(device, high, bass));
    }


    @Override
    public void onDevStorageInfoChange(BluetoothDevice device, DevStorageInfo info) {
        postCbEvent(listener -> listener.onDevStorageInfoChange(device, info));
    }

    @Override
    public void onHearingChannelsStatus(BluetoothDevice device, HearingChannelsStatus info) {
        postCbEvent(listener -> listener.onHearingChannelsStatus(device, info));
    }

    @Override
    public void onLightControlInfo(BluetoothDevice device, LightControlInfo info) {
        postCbEvent(listener -> listener.onLightControlInfo(device, info));
    }

    @Override
    public void onFmStatusChange(BluetoothDevice device, FmStatusInfo info) {
        postCbEvent(listener -> listener.onFmStatusChange(device, info));
    }

    @Override
    public void onBatteryChange(BluetoothDevice device, BatteryInfo info) {
        postCbEvent(listener -> listener.onBatteryChange(device, info));
    }

    @Override
    public void onMusicNameChange(BluetoothDevice device, MusicNameInfo info) {
        postCbEvent(listener -> listener.onMusicNameChange(device, info));
    }

    /**
     * These int events carry a raw code that this class never inspects. Its meaning is left to the
     * listener receiving it.
     */
    @Override
    public void onPeripheralsModeChange(BluetoothDevice device, int info) {
        postCbEvent(listener -> listener.onPeripheralsModeChange(device, info));
    }

    @Override
    public void onPhoneCallStatusChange(BluetoothDevice device, int info) {
        postCbEvent(listener -> listener.onPhoneCallStatusChange(device, info));
    }

    @Override
    public void onDeviceModeChange(BluetoothDevice device, int info) {
        postCbEvent(listener -> listener.onDeviceModeChange(device, info));
    }

    @Override
    public void onHearingAssistInfo(BluetoothDevice device, HearingAssistInfo info) {
        postCbEvent(listener -> listener.onHearingAssistInfo(device, info));
    }

    @Override
    public void onReverberation(BluetoothDevice device, ReverberationParam param) {
        postCbEvent(listener -> listener.onReverberation(device, param));
    }

    @Override
    public void onConnectedBtInfo(BluetoothDevice device, ConnectedBtInfo info) {
        postCbEvent(listener -> listener.onConnectedBtInfo(device, info));
    }


    @Override
    public void onAuxStatusChange(BluetoothDevice device, boolean aux) {
        postCbEvent(listener -> listener.onAuxStatusChange(device, aux));
    }

    /**
     * The format string is forwarded as is, with no parsing or null check here.
     */
    @Override
    public void onFileFormatChange(BluetoothDevice device, String info) {
        postCbEvent(listener -> listener.onFileFormatChange(device, info));
    }

    @Override
    public void onPlayModeChange(BluetoothDevice device, PlayModeInfo info) {
        postCbEvent(listener -> listener.onPlayModeChange(device, info));
    }

    @Override
    public void onMusicStatusChange(BluetoothDevice device, MusicStatusInfo info) {
        postCbEvent(listener -> listener.onMusicStatusChange(device, info));
    }


    @Override
    public void onAlarmStop(BluetoothDevice device, AlarmBean alarmBean) {
        postCbEvent(listener -> listener.onAlarmStop(device, alarmBean));
    }

    @Override
    public void onAlarmNotify(BluetoothDevice device, AlarmBean alarmBean) {
        postCbEvent(listener -> listener.onAlarmNotify(device, alarmBean));
    }

    /**
     * audioPluggedInfo and additionalInfo pass through untouched. The byte array is captured by
     * reference, so if postCbEvent runs the lambda later, listeners see any change the caller has
     * made to the array by then.
     */
    @Override
    public void onSoundCardStatusChange(BluetoothDevice device, long audioPluggedInfo, byte[] additionalInfo) {
        postCbEvent(listener -> listener.onSoundCardStatusChange(device, audioPluggedInfo, additionalInfo));
    }

    @Override
    public void onSoundCardEqChange(BluetoothDevice device, EqInfo info) {
        postCbEvent(listener -> listener.onSoundCardEqChange(device, info));
    }

    /**
     * The opCode and the payload bytes are forwarded without any decoding of the payload. The same
     * shared-array behaviour as the sound card event applies here.
     */
    @Override
    public void onExpandFunction(BluetoothDevice device, int opCode, byte[] info) {
        postCbEvent(listener -> listener.onExpandFunction(device, opCode, info));
    }

    /**
     * The float frequency is passed through without rounding or unit conversion.
     */
    @Override
    public void onFrequencyTx(BluetoothDevice device, float frequency) {
        postCbEvent(listener -> listener.onFrequencyTx(device, frequency));
    }
}
