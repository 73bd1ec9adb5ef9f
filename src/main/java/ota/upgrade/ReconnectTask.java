/*
 * Retries a Bluetooth reconnect on behalf of a SwitchRoleState. Each mode-0 run starts one connect
 * attempt over BLE or SPP and increments the shared retryCounter. It then reposts
 * state.reconnectTask on state.handler 12 s later and posts a mode-1 check 8 s later. The check
 * gives up once more than two attempts were made, or hands off to RollBackState when
 * UpgradePresenter.connectState is 2. Otherwise it does nothing and lets the queued repeat fire.
 * All runs share one state and one counter object, so attempt counts and handler callbacks carry
 * across runs.
 */
package ota.upgrade;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.selviro.melody.ota.view.presenter.UpgradePresenter;
import app.crash.BleTransport;
import connection.OtaLink;
import kotlin.jvm.internal.Ref;
import chat.BluetoothChatHolder;
import e8.BluetoothChatService;
import j6.Logger;
import app.ota.upgrade.UpgradeEventHandler;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ReconnectTask implements Runnable {

    // 0: send the reconnect command, otherwise: check the reconnect result
    public final int mode;

    public final SwitchRoleState state;

    /**
     * Shared by reference between the repeating task and every check it spawns, so one count spans
     * all attempts of this reconnect.
     */
    public final Ref.IntRef retryCounter;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Logger.info(state.stateTag, "发出重连命令");

                UpgradeEventHandler progressCallback = state.getContext().progressCallback;
                // With no progress callback no connect is attempted, but the counter and both
                // timers below still advance.
                if (progressCallback != null) {
                    if (!UpgradePresenter.useSpp) {

                        OtaLink connection = progressCallback.getPresenter().getUpgradeInfo();

                        // A link of any other type, or null, yields null here and the BLE connect
                        // is skipped.
                        BleTransport transport = connection instanceof BleTransport ? (BleTransport) connection : null;
                        if (transport != null) {

                            BleDevice bleDevice = transport.getDevice();
                            Intrinsics.checkNotNull(bleDevice);

                            BleManager.getInstance().connect(BleTransport.Companion.toBleDevice(bleDevice), transport.getConnectCallback());
                        }
                    }
                    else {
                        // Lazily creates the shared holder; its sppDevice must already hold a
                        // device, since its address is read below.
                        if (BluetoothChatHolder.instance == null) {
                            BluetoothChatHolder.instance = new BluetoothChatHolder();
                        }
                        BluetoothChatHolder chatHolder = BluetoothChatHolder.instance;
                        // A fresh chat service is built for each attempt, replacing the holder's
                        // previous one.
                        chatHolder.chatService = new BluetoothChatService(chatHolder.handler);

                        String address = chatHolder.sppDevice.getAddress();

                        chatHolder.sppAddress = address;

                        BluetoothDevice device = chatHolder.sppDevice = chatHolder.adapter.getRemoteDevice(address);

                        BluetoothChatService chatService = chatHolder.chatService;

                        if (chatService != null) {
                            chatService.connect(device);
                        }
                    }
                }

                retryCounter.element++;

                ReconnectTask reconnect = state.reconnectTask;
                Intrinsics.checkNotNull(reconnect);
                state.handler.postDelayed(reconnect, 12000L);

                // Example, if the first run is at 0 s: checks at 8, 20 and 32 s see counts 1, 2
                // and 3, so the check at 32 s gives up and removes the repeat queued for 36 s.
                new Handler().postDelayed(new ReconnectTask(state, retryCounter, 1), 8000L);
                return;
            }
            default: {
                String tag = state.stateTag;
                Log.e(tag, "重连成功？失败 " + (UpgradePresenter.connectState == 2) + "");
                Handler handler = state.handler;
                // The attempt limit is tested before the connection state, so a count of 3 ends in
                // timeout even if connectState is already 2.
                if (retryCounter.element > 2) {
                    state.getContext().cancelled = false;

                    Logger.info(tag, "重连超过次数");

                    UpgradeEventHandler statusCallback = state.getContext().statusCallback;
                    if (statusCallback != null) {
                        statusCallback.dispatchEvent(200000, "");
                    }

                    ReconnectTask runnable = state.reconnectTask;
                    Intrinsics.checkNotNull(runnable);
                    // Removes the pending 12 s repeat so no further attempts start.
                    handler.removeCallbacks(runnable);

                    state.resendListener.onTimeout();
                }

                else if (UpgradePresenter.connectState == 2) {
                    state.getContext().cancelled = false;

                    Logger.info(tag, "");

                    ReconnectTask runnable = state.reconnectTask;
                    Intrinsics.checkNotNull(runnable);
                    handler.removeCallbacks(runnable);
                    state.getContext().initThread();

                    // Elapsed seconds since the state started, e.g. 9500 ms gives 9.5, appended to
                    // the list that all upgrade states share.
                    UpgradeState.stepTimes.add("完成重连耗时 " + ((System.currentTimeMillis() - state.stateStartTime) / 1000f));
                    UpgradeEventHandler statusCallback = state.getContext().statusCallback;
                    if (statusCallback != null) {
                        statusCallback.dispatchEvent(100016, new List[]{UpgradeState.stepTimes});
                    }

                    // Hands control to the rollback state, carrying over this state's retryCount.
                    state.getContext().upgradeState = new RollBackState(state.retryCount);
                    state.getContext().upgradeState.attachContext(state.getContext());
                }
                return;
            }
        }
    }

    public ReconnectTask(SwitchRoleState state, Ref.IntRef retryCounter, int mode) {
        this.mode = mode;
        this.state = state;
        this.retryCounter = retryCounter;
    }
}
