/*
 * Bridges the resend thread back to an upgrade state. forwardData resends a payload through the
 * state's sendData, so it passes the same connection check and packing as a first send. onTimeout
 * clears UpgradeState.syncMode and reports code -100000 through the context's statusCallback when
 * one is set.
 */
package ota.upgrade;

import app.ota.upgrade.UpgradeEventHandler;
import kotlin.jvm.internal.Intrinsics;
import j6.Logger;
import codec.HexUtils;

// 重发监听器（处理超时重试逻辑）
public final class ResendListener {

    public final UpgradeState state;

    public ResendListener(UpgradeState upgradeState) {
        this.state = upgradeState;
    }

    public final void onTimeout() {
        UpgradeState.syncMode = false;
        String tag = this.state.tag;
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        // 标记为多次重发，无响应
        Logger.log(tag, "多次重发，无响应，退出升级");
        UpgradeEventHandler handler = this.state.getContext().statusCallback;
        if (handler != null) {
            handler.dispatchEvent(-100000, "多次重发，无响应，退出升级");
        }

    }

    public final void forwardData(byte key, byte[] data) {
        String tag = this.state.tag;
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        Logger.log(tag, "" + String.format("", key & 255) + "" + key + "  -->  " + HexUtils.toHex(data, false));
        this.state.sendData(data);
    }
}
