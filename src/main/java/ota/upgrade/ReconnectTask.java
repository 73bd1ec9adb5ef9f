package ota.upgrade;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.util.Log;

import a3.BleHelper;
import b2.BleConfig;
import com.clj.fastble.data.BleDevice;
import com.selviro.melody.ota.view.presenter.UpgradePresenter;
import app.crash.BleTransport;
import e6.ConnectionState;
import e7.RetryCounter;
import e8.BluetoothChatHolder;
import e8.BluetoothChatService;
import j6.Logger;
import app.ota.upgrade.UpgradeEventHandler;
import u2.AppHelper;

import java.util.ArrayList;
import java.util.List;

public final class ReconnectTask implements Runnable {

    // 0: send the reconnect command, otherwise: check the reconnect result
    public final int mode;

    public final SwitchRoleState switchRoleState;

    public final RetryCounter reConnectCount;

    @Override
    public final void run() {
        int mode = this.mode;
        RetryCounter retryCounter = this.reConnectCount;
        SwitchRoleState state = this.switchRoleState;
        switch (mode) {
            case 0: {
                Logger.info(state.tag4, "发出重连命令");

                UpgradeEventHandler upgradeEventHandler = state.getContext().reconnectHandler;
                if (upgradeEventHandler != null) {
                    if (!UpgradePresenter.running) {

                        ConnectionState connection = upgradeEventHandler.presenter.getUpgradeInfo();

                        BleTransport transport = connection instanceof BleTransport ? (BleTransport) connection : null;
                        if (transport != null) {

                            BleConfig str = BleHelper.INSTANCE;

                            BleDevice t = transport.device;
                            AppHelper.checkNotNull(t);

                            str.connect(BleTransport.toBleDevice(t), transport.connectCallback);
                        }
                    }
                    else {
                        if (BluetoothChatHolder.instance == null) {
                            BluetoothChatHolder.instance = new BluetoothChatHolder();
                        }
                        BluetoothChatHolder chatHolder = BluetoothChatHolder.instance;
                        chatHolder.service = new BluetoothChatService(chatHolder.handler);

                        BluetoothDevice bluetoothDevice = chatHolder.sppDevice;

                        String address = bluetoothDevice.getAddress();

                        chatHolder.sppAddress = chatHolder.sppAddress;

                        BluetoothDevice device = chatHolder.sppDevice = chatHolder.adapter.getRemoteDevice(address);

                        BluetoothChatService bluetoothChatService = chatHolder.service;

                        if (bluetoothChatService != null) {
                            bluetoothChatService.connect(device);
                        }
                    }
                }

                retryCounter.count++;

                Handler handler = state.handler;
                ReconnectTask value = state.delayedDisconnect;
                AppHelper.checkNotNull(value);
                handler.postDelayed(value, 12000L);

                new Handler().postDelayed(new ReconnectTask(state, retryCounter, 1), 8000L);
                return;
            }
            default: {
                String text = "重连成功？失败 " + (UpgradePresenter.retryCount == 2) + "";
                String tag = state.tag4;
                Log.e(tag, text);
                Handler handler = state.handler;
                if (retryCounter.count > 2) {
                    state.getContext().isRunning = false;

                    Logger.info(tag, "重连超过次数");

                    UpgradeEventHandler upgradeEventHandler = state.getContext().statusCallback;
                    if (upgradeEventHandler != null) {
                        upgradeEventHandler.dispatchEvent(200000, "");
                    }

                    ReconnectTask runnable = state.delayedDisconnect;
                    AppHelper.checkNotNull(runnable);
                    handler.removeCallbacks(runnable);

                    state.resendListener.onRetryExhausted();
                }

                else if (UpgradePresenter.retryCount == 2) {
                    state.getContext().isRunning = false;

                    Logger.info(tag, "");

                    ReconnectTask runnable = state.delayedDisconnect;
                    AppHelper.checkNotNull(runnable);
                    handler.removeCallbacks(runnable);
                    state.getContext().startThread();

                    ArrayList arrayList = UpgradeState.pendingCommands;
                    arrayList.add("完成重连耗时 " + ((System.currentTimeMillis() - state.stateStartTime) / ((float) 1000)));
                    UpgradeEventHandler upgradeEventHandler = state.getContext().statusCallback;
                    if (upgradeEventHandler != null) {
                        upgradeEventHandler.dispatchEvent(100016, new List[]{arrayList});
                    }

                    state.getContext().upgradeState = new RollBackState(state.retryCount);
                    UpgradeState upgradeState = state.getContext().upgradeState;
                    upgradeState.attachContext(state.getContext());
                }
                return;
            }
        }
    }

    public ReconnectTask(SwitchRoleState switchRoleState, RetryCounter retryCounter, int mode) {
        this.mode = mode;
        this.switchRoleState = switchRoleState;
        this.reConnectCount = retryCounter;
    }
}
