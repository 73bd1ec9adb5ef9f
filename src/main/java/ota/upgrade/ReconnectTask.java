package ota.upgrade;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.selviro.melody.ota.view.presenter.UpgradePresenter;
import app.crash.BleTransport;
import connection.ConnectionState;
import kotlin.jvm.internal.Ref;
import chat.BluetoothChatHolder;
import e8.BluetoothChatService;
import j6.Logger;
import app.ota.upgrade.UpgradeEventHandler;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ReconnectTask implements Runnable {

    // 0: send the reconnect command, otherwise: check the reconnect result
    public final int mode;

    public final SwitchRoleState switchRoleState;

    public final Ref.IntRef reConnectCount;

    @Override
    public final void run() {
        int mode = this.mode;
        Ref.IntRef retryCounter = this.reConnectCount;
        SwitchRoleState state = this.switchRoleState;
        switch (mode) {
            case 0: {
                Logger.info(state.tag4, "发出重连命令");

                UpgradeEventHandler upgradeEventHandler = state.getContext().progressCallback;
                if (upgradeEventHandler != null) {
                    if (!UpgradePresenter.useSpp) {

                        ConnectionState connection = upgradeEventHandler.getPresenter().getUpgradeInfo();

                        BleTransport transport = connection instanceof BleTransport ? (BleTransport) connection : null;
                        if (transport != null) {

                            BleManager str = BleManager.getInstance();

                            BleDevice t = transport.getDevice();
                            Intrinsics.checkNotNull(t);

                            str.connect(BleTransport.Companion.toBleDevice(t), transport.getConnectCallback());
                        }
                    }
                    else {
                        if (BluetoothChatHolder.instance == null) {
                            BluetoothChatHolder.instance = new BluetoothChatHolder();
                        }
                        BluetoothChatHolder chatHolder = BluetoothChatHolder.instance;
                        chatHolder.chatService = new BluetoothChatService(chatHolder.handler);

                        BluetoothDevice bluetoothDevice = chatHolder.sppDevice;

                        String address = bluetoothDevice.getAddress();

                        chatHolder.sppAddress = address;

                        BluetoothDevice device = chatHolder.sppDevice = chatHolder.adapter.getRemoteDevice(address);

                        BluetoothChatService bluetoothChatService = chatHolder.chatService;

                        if (bluetoothChatService != null) {
                            bluetoothChatService.connect(device);
                        }
                    }
                }

                retryCounter.element++;

                Handler handler = state.handler;
                ReconnectTask value = state.delayedDisconnect;
                Intrinsics.checkNotNull(value);
                handler.postDelayed(value, 12000L);

                new Handler().postDelayed(new ReconnectTask(state, retryCounter, 1), 8000L);
                return;
            }
            default: {
                String text = "重连成功？失败 " + (UpgradePresenter.connectState == 2) + "";
                String tag = state.tag4;
                Log.e(tag, text);
                Handler handler = state.handler;
                if (retryCounter.element > 2) {
                    state.getContext().cancelled = false;

                    Logger.info(tag, "重连超过次数");

                    UpgradeEventHandler upgradeEventHandler = state.getContext().statusCallback;
                    if (upgradeEventHandler != null) {
                        upgradeEventHandler.dispatchEvent(200000, "");
                    }

                    ReconnectTask runnable = state.delayedDisconnect;
                    Intrinsics.checkNotNull(runnable);
                    handler.removeCallbacks(runnable);

                    state.resendListener.onTimeout();
                }

                else if (UpgradePresenter.connectState == 2) {
                    state.getContext().cancelled = false;

                    Logger.info(tag, "");

                    ReconnectTask runnable = state.delayedDisconnect;
                    Intrinsics.checkNotNull(runnable);
                    handler.removeCallbacks(runnable);
                    state.getContext().initThread();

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

    public ReconnectTask(SwitchRoleState switchRoleState, Ref.IntRef retryCounter, int mode) {
        this.mode = mode;
        this.switchRoleState = switchRoleState;
        this.reConnectCount = retryCounter;
    }
}
