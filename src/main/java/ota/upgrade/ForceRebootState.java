/*
 * Final step of a sync-mode TWS upgrade. On attach it sends the reboot frame with the next
 * sequence number, stores it in the pending table, and waits for the answer. onResponse checks the
 * reply's shape and that it answers a pending command, records its status byte, and moves on when
 * that byte is 0. nextState then reports completion, the cleared device info and the step timings
 * to the screen's handler.
 */
package ota.upgrade;

import app.ota.upgrade.UpgradeEventHandler;
import codec.HexUtils;
import j6.Logger;
import u2.ByteConverter;

import java.util.List;

/**
 * TWS pair upgraded in sync mode: both earbuds hold the new firmware, so no role switch; the
 * earbuds are told to reboot (C0 03 00 02 SEQ mode) and the upgrade ends on their answer
 * (C0 03 00 02 status SEQ).
 */
public final class ForceRebootState extends UpgradeState {
    public final String stateTag = ForceRebootState.class.getSimpleName();
    public final int mode;

    public ForceRebootState(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public void start() {
        UpgradeEventHandler handler = getContext().statusCallback;
        if (handler != null) {
            handler.dispatchEvent(100012, "");
        }
    }

    @Override
    public void attachContext(UpgradeContext upgradeContext) {
        super.attachContext(upgradeContext);
        UpgradeData data = getContext().upgradeFileMapper.getData();
        // -64 is 0xC0; with a sequence byte of 7 and mode 1 the frame is C0 03 00 02 07 01.
        byte[] frame = ByteConverter.concat(new byte[]{-64, 3, 0, 2, data.nextSequence()}, new byte[]{(byte) mode});
        UpgradeData.pending.put(data.sequence, frame);
        sendData(frame);
        Logger.info(stateTag, "同步升级完成，发送强制设备重启");
    }

    @Override
    public void onResponse(byte[] data) {
        Logger.log(stateTag, HexUtils.toHex(data, false), 12);
        UpgradeEventHandler handler = getContext().statusCallback;
        // A reply that is not six bytes long or does not start with C0 03 is reported as code
        // 200000, device state unknown.
        if (data.length != 6 || data[0] != (byte) 0xC0 || data[1] != 3) {
            if (handler != null) {
                handler.dispatchEvent(200000, "升级完成之后设备状态未知");
            }
            return;
        }
        // A well-formed reply that answers no pending command is only logged, and the state keeps
        // waiting.
        if (!UpgradeData.answersPending(5, 6, data)) {
            logMessage(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ForceRebootState.class));
            return;
        }
        getContext().upgradeFileMapper.getData().rebootFlag = data[4];
        // The status byte is stored in rebootFlag before it is checked, so a failed reboot is
        // still recorded.
        if (data[4] != 0) {
            if (handler != null) {
                handler.dispatchEvent(200000, "升级完成之后设备状态未知");
            }
            return;
        }
        nextState();
    }

    @Override
    public void nextState() {
        super.nextState();
        UpgradeEventHandler handler = getContext().statusCallback;
        if (handler == null) {
            return;
        }
        handler.dispatchEvent(100000, null);
        // The handler is told the upgrade finished (100000), then gets the device info with its
        // first entry blanked (100015) and the step times with the total seconds (100016).
        syncMode = false;
        deviceInfo[0] = "";
        handler.dispatchEvent(100015, deviceInfo);
        stepTimes.add("完成升级完成之后耗时 " + ((System.currentTimeMillis() - this.stateStartTime) / 1000f));
        handler.dispatchEvent(100016, new Object[]{stepTimes, (System.currentTimeMillis() - startTime) / 1000f});
    }
}
