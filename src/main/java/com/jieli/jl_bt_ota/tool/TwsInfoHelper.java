/*
 * Caches a ReConnectDevMsg for each valid Bluetooth address and can expire each entry.
 * startTimeoutTask posts a main-looper message keyed by the address's hashCode and carrying the
 * address; after 44 seconds it calls removeTwsInfo. putTwsInfo cancels that timer, so fresh info
 * stays until a new timeout is started. destroy clears entries and timers together.
 */
package com.jieli.jl_bt_ota.tool;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jieli.jl_bt_ota.model.ReConnectDevMsg;

import java.util.HashMap;
import java.util.Map;

/**
 * tws信息辅助类
 */
public class TwsInfoHelper {
    private final Map<String, ReConnectDevMsg> twsInfoMap = new HashMap<>();
    // A timeout message carries the address whose cached info is dropped when it fires
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.obj instanceof String address) {
            removeTwsInfo(address);
        }
        return true;
    });

    public void putTwsInfo(String useAddr, ReConnectDevMsg reInfo) {
        if (!BluetoothAdapter.checkBluetoothAddress(useAddr) || reInfo == null) return;
        // Invalid info is dropped without touching an existing entry or its timer.
        if (!reInfo.checkIsValid()) return;
        stopTimeoutTask(useAddr);
        twsInfoMap.put(useAddr, reInfo);
    }

    public void removeTwsInfo(String useAddr) {
        if (!BluetoothAdapter.checkBluetoothAddress(useAddr)) return;
        if (twsInfoMap.remove(useAddr) != null) {
            handler.removeMessages( useAddr.hashCode());
        }
    }

    public void startTimeoutTask(String useAddr) {
        if (!BluetoothAdapter.checkBluetoothAddress(useAddr)) return;
        // A pending timeout is kept rather than restarted, so repeated calls do not push the
        // expiry back.
        if (handler.hasMessages(useAddr.hashCode())) return;
        handler.sendMessageDelayed(handler.obtainMessage(useAddr.hashCode(), useAddr), 44000);
    }

    public void stopTimeoutTask(String useAddr) {
        if (BluetoothAdapter.checkBluetoothAddress(useAddr) &&
                handler.hasMessages(useAddr.hashCode())) {
            handler.removeMessages(useAddr.hashCode());
        }
    }

    public void destroy() {
        twsInfoMap.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public ReConnectDevMsg getCacheTwsInfo(String devAddr) {
        // There is no address check here: an unknown or malformed address simply gives null.
        return twsInfoMap.get(devAddr);
    }
}
