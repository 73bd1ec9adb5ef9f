/*
 * Base for the upgrade state machine. Each subclass implements start and onResponse, attaches to
 * an UpgradeContext, and sends through that context's mode handle. Session-wide values such as
 * versions, device info, upgrade status and sync mode are static, so every state shares them and
 * they survive moving from one state to the next; reset restores most of them. Sends are refused
 * with code -100002 while UpgradePresenter.connectState is -1.
 */
package ota.upgrade;

import com.selviro.melody.ota.view.presenter.UpgradePresenter;
import app.ota.upgrade.UpgradeEventHandler;
import kotlin.reflect.KClass;
import j6.Logger;
import kotlin.jvm.internal.Intrinsics;
import codec.HexUtils;

import java.util.ArrayList;

// 升级状态基类
public abstract class UpgradeState {
    public static final ArrayList<String> stepTimes = new ArrayList<>();
    // 当前状态上下文
    public UpgradeContext context;
    // 重发机制的监听器
    public final ResendListener resendListener;
    // 状态开始时间戳
    public long stateStartTime;
    // 日志标签（当前类名）
    public final String tag;
    public static String[] versions = {null, null};
    public static String[] deviceInfo = {null, null, null};
    // 升级状态码
    public static int upgradeStatus;
    public static long startTime;
    public static boolean isTwsPair;
    public static boolean syncMode;

    public UpgradeState() {
        // getSimpleName is taken from UpgradeState.class, so every subclass logs under the same
        // tag.
        this.tag = UpgradeState.class.getSimpleName();
        // Each state owns its listener, so resends triggered through it by ReSendCheckThread go
        // out through this state's sendData.
        this.resendListener = new ResendListener(this);
    }

    public void attachContext(UpgradeContext upgradeContext) {
        Intrinsics.checkNotNullParameter(upgradeContext, "upgradeContext");
        this.stateStartTime = System.currentTimeMillis();
        this.context = upgradeContext;
        // The handle must be a ModeHandleAdapter or the cast throws ClassCastException; both
        // branches point the handle's state at this object.
        ModeHandleAdapter handle = (ModeHandleAdapter) this.getContext().modeHandle;
        switch (handle.mode) {
            case 0:
                handle.state = this;
                break;
            default:
                handle.state = this;
                break;
        }
    }

    public abstract void onResponse(byte[] data);

    public abstract void start();

    // 后续状态调用逻辑
    public void nextState() {
        Logger.log(this.tag, "nextState upgradeStatus " + upgradeStatus + "");
        // Calls start() again on this same object.
        this.start();
    }

    // 重置
    public void reset() {
        // startTime and syncMode are left as they are.
        upgradeStatus = -1;
        deviceInfo = new String[]{null, null, null};
        isTwsPair = false;
        versions = new String[]{null, null};
        stepTimes.clear();
    }

    // 日志
    public final void logMessage(KClass event) {
        Logger.log(this.tag, event.getSimpleName() + "");
    }

    public final UpgradeContext getContext() {
        UpgradeContext context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        return context;
    }

    // 通过 modeHandle 发送数据并记录日志
    public final void sendData(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        if (UpgradePresenter.connectState == -1) {
            Logger.log(this.tag, "UpgradeOTAState STATUS_DIS_CONNECTED");
            UpgradeEventHandler handler = this.getContext().statusCallback;
            if (handler != null) {
                handler.dispatchEvent(-100002, "连接断开,升级失败");
            }

        } else {
            String tag = this.tag;
            Intrinsics.checkNotNullExpressionValue(tag, "TAG");
            // packData runs three times, for the size, the hex dump and the send. With empty
            // framing each call yields the same bytes as data.
            Logger.log(tag, "sendData size " + this.getContext().packData(data).length + " data : " + HexUtils.toHex(this.getContext().packData(data), false));
            this.getContext().modeHandle.dispatch(this.getContext().packData(data));
        }
    }

    // 直接调用 modeHandler.dispatch 方法
    public final void sendDataBlock(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        if (UpgradePresenter.connectState == -1) {
            Logger.log(this.tag, "UpgradeOTAState STATUS_DIS_CONNECTED");
            UpgradeEventHandler handler = this.getContext().statusCallback;
            if (handler != null) {
                handler.dispatchEvent(-100002, "连接断开,升级失败");
            }

        } else {
            String tag = this.tag;
            Intrinsics.checkNotNullExpressionValue(tag, "TAG");
            Logger.log(tag, "sendDataBlock size " + data.length + " data : " + HexUtils.toHex(data, false));
            // Unlike sendData, these bytes are not passed through packData.
            this.getContext().modeHandle.dispatch(data);
        }
    }
}
