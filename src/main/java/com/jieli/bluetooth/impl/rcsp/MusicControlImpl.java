/*
 * Adds playback, ID3 and storage commands to the volume operations it extends. Each method builds
 * one command with CommandBuilder and sends it through the inherited sendRcspCommand, so busy
 * replies are retried before the outcome reaches the caller's OnRcspActionCallback<Boolean>.
 */
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;
import com.jieli.bluetooth.interfaces.rcsp.IMusicOp;
import com.jieli.bluetooth.interfaces.rcsp.callback.BooleanRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.utils.CommandBuilder;

class MusicControlImpl extends VolumeControlImpl implements IMusicOp {
    public MusicControlImpl(IBluetoothManager bluetoothManager, BluetoothOption option) {
        super(bluetoothManager, option);
    }

    @Override
    public void closeID3MusicNotification(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        // Closing and opening ID3 notifications share the push-switch command, with flag 0 here
        // and 1 in openID3MusicNotification.
        sendRcspCommand(device, CommandBuilder.buildID3DataPushSwitch((byte) 0),
                new BooleanRcspActionCallback(callback));
    }

    @Override
    public void getDeviceMusicInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        // Requests music system info with attribute mask 7, the low three bits.
        sendRcspCommand(device, CommandBuilder.buildGetMusicSysInfoCmd(7),
                new BooleanRcspActionCallback(callback));
    }

    @Override
    public void getDeviceMusicStatusInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildGetMusicStatusInfoCmd(), new BooleanRcspActionCallback(callback));
    }

    @Override
    public void getID3MusicInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        // Requests Bluetooth system info with mask 511, which has bits 0 to 8 set.
        sendRcspCommand(device, CommandBuilder.buildGetBtSysInfoCmd(511),
                new BooleanRcspActionCallback(callback));
    }

    @Override
    public void getPlayFileFormat(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildGetBrowseFileTypeCmd(), new BooleanRcspActionCallback(callback));
    }

    @Override
    public void iD3MusicPlayNext(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        // The ID3 transport commands use their own builders, separate from the musicPlay methods
        // below.
        sendRcspCommand(device, CommandBuilder.buildID3PlayNextCmd(), new BooleanRcspActionCallback(callback));
    }

    @Override
    public void iD3MusicPlayOrPause(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildID3PlayOrPauseCmd(), new BooleanRcspActionCallback(callback));
    }

    @Override
    public void iD3MusicPlayPrev(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildID3PlayPrevCmd(), new BooleanRcspActionCallback(callback));
    }

    @Override
    public void musicPlayNext(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        // The musicPlay builders take no arguments, so each call sends a fixed command.
        sendRcspCommand(device, CommandBuilder.buildPlayNextCmd(), new BooleanRcspActionCallback(callback));
    }

    @Override
    public void musicPlayOrPause(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildPlayOrPauseCmd(), new BooleanRcspActionCallback(callback));
    }

    @Override
    public void musicPlayPrev(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildPlayPrevCmd(), new BooleanRcspActionCallback(callback));
    }

    @Override
    public void musicSeekToProgress(BluetoothDevice device, int playerMode, short progressValue, OnRcspActionCallback<Boolean> callback) {
        // playerMode 1 selects the retreat command, and any other value selects fast forward;
        // progressValue is passed unchanged to either builder.
        sendRcspCommand(device, playerMode == 1 ? CommandBuilder.buildRetreatQuicklyCmd(progressValue) :
                        CommandBuilder.buildFastForwardCmd(progressValue)
                , new BooleanRcspActionCallback(callback));
    }

    @Override
    public void musicSwitchNextPlayMode(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        // The builder takes no argument, so no mode is named; the device moves to its next play
        // mode.
        sendRcspCommand(device, CommandBuilder.buildNextPlaymodeCmd(), new BooleanRcspActionCallback(callback));
    }


    @Override
    public void openID3MusicNotification(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildID3DataPushSwitch((byte) 1),
                new BooleanRcspActionCallback(callback));
    }

    @Override
    public void setDevStorage(BluetoothDevice device, int devStorage, OnRcspActionCallback<Boolean> callback) {
        // devStorage goes to the builder as an int, unlike the byte-narrowed mode and function
        // values in the base class.
        sendRcspCommand(device, CommandBuilder.buildSetDeviceStorageCmd(devStorage), new BooleanRcspActionCallback(callback));
    }
}
