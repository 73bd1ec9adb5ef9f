/*
 * Runs one upgrade step whose behaviour is chosen by stage: 0, 1 and 2 are three device queries,
 * and any other value (3 is the one created here) sends a forced-reboot command and finishes the
 * upgrade. attachContext builds a command frame, stamps it with the next sequence number, records
 * it in UpgradeData.pending under that number and sends it. onResponse checks the reply's header
 * and length, copies its fields into the mapper's UpgradeData and reduces the result to an outcome
 * array: 300 advances through nextState, 200 only logs, and anything else raises event 200000.
 * nextState then moves the context to the following state, or, for the last stage, reports
 * completion and timings.
 */
package ota.upgrade;

import android.util.Log;

import codec.HexUtils;
import kotlin.jvm.internal.Reflection;
import mapper.UpgradeFileMapper;
import log.AppLogger;
import j6.Logger;
import app.ota.upgrade.UpgradeEventHandler;
import kotlin.jvm.internal.Intrinsics;
import u2.ByteConverter;
import kotlin.collections.ArraysKt;

import java.util.Arrays;
import java.util.List;

public final class UpgradeStage extends UpgradeState {

    // TAG
    public final String stateTag = UpgradeStage.class.getSimpleName();

    /**
     * Selects the branch in start, attachContext, nextState and onResponse; values other than 0, 1
     * and 2 all take the default branch.
     */
    public final int stage;

    public UpgradeStage(int stage) {
        super();
        this.stage = stage;
    }

    @Override
    public final void start() {
        // Stages 0 to 2 raise the same event 100012 when started; any other stage raises nothing.
        switch (this.stage) {
            case 0: {
                UpgradeEventHandler handler = getContext().statusCallback;
                if (handler != null) {
                    handler.dispatchEvent(100012, "");
                }
                return;
            }
            case 1: {
                UpgradeEventHandler handler = getContext().statusCallback;
                if (handler != null) {
                    handler.dispatchEvent(100012, "");
                }
                return;
            }
            case 2: {
                UpgradeEventHandler handler = getContext().statusCallback;
                if (handler != null) {
                    handler.dispatchEvent(100012, "");
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void attachContext(UpgradeContext context) {
        // Every branch calls super.attachContext(context) before any getContext() call, and the
        // fifth frame byte is the number from nextSequence(), which is also the key the frame is
        // kept under in pending.
        switch (stage) {
            case 0: {
                super.attachContext(context);
                UpgradeData data = getContext().upgradeFileMapper.getData();
                byte[] bytes = new byte[]{-64, -29, 0, 1, data.nextSequence()};
                UpgradeData.pending.put(data.sequence, bytes);
                // Masks to an unsigned 0 to 255 value for logging, e.g. -1 becomes 255.
                int sequence = data.sequence & 0xff;
                Log.e("", data + "" + sequence);
                sendData(bytes);
                Logger.info(stateTag, "");
                return;
            }
            case 1: {
                super.attachContext(context);
                UpgradeData data = getContext().upgradeFileMapper.getData();
                byte[] bytes = {-64, -26, 0, 1, data.nextSequence()};
                UpgradeData.pending.put(data.sequence, bytes);
                int sequence = data.sequence & 0xff;
                Log.e("", data + "" + sequence);
                sendData(bytes);
                Logger.info(stateTag, "发送完成后状态确认");
                return;
            }
            case 2: {
                super.attachContext(context);
                // Restarts numbering for this query: the sequence is set to 0 before
                // nextSequence() produces the number used in the frame.
                getContext().upgradeFileMapper.getData().sequence = 0;
                UpgradeData data = getContext().upgradeFileMapper.getData();
                byte[] bytes = new byte[]{-64, -31, 0, 1, data.nextSequence()};
                UpgradeData.pending.put(data.sequence, bytes);
                int sequence = data.sequence & 0xff;
                Log.e("", data + "" + sequence);
                sendData(bytes);
                Logger.info(stateTag, "读取设备所需升级固件文件识别信息的地址");
                return;
            }
            default: {
                super.attachContext(context);
                UpgradeData data = getContext().upgradeFileMapper.getData();
                byte[] mode = {0};
                // The frame is the five header bytes followed by one extra byte 0, six bytes in
                // total.
                byte[] bytes = ByteConverter.concat(new byte[]{-64, 3, 0, 2, data.nextSequence()}, new byte[][]{mode});
                UpgradeData.pending.put(data.sequence, bytes);
                int sequence = data.sequence & 0xff;
                Log.e("", data + "" + sequence);
                sendData(bytes);
                Logger.info(stateTag, "发送强制设备重启");
                return;
            }
        }
    }

    @Override
    public final void nextState() {
        // Stages 0 to 2 first run super.nextState(), then read upgradeStatus: -2 only logs and
        // stops, -1 raises event -100001, and any other value moves the context to the next state.
        switch (this.stage) {
            case 0:
                super.nextState();
                if (upgradeStatus == -2) {
                    Logger.info(this.stateTag, "");
                    return;
                } else if (upgradeStatus == -1) {
                    Logger.info(this.stateTag, this.stateTag + "");
                    UpgradeEventHandler handler = getContext().statusCallback;
                    if (handler != null) {
                        handler.dispatchEvent(-100001, null);
                        return;
                    }
                    return;
                } else {
                    // Appends this step's duration in seconds to the shared stepTimes list before
                    // the list is sent with event 100016, e.g. 4200 ms becomes 4.2.
                    stepTimes.add("完成询问设备进入升级状态耗时 " + ((System.currentTimeMillis() - this.stateStartTime) / 1000f));
                    UpgradeEventHandler handler = getContext().statusCallback;
                    if (handler != null) {
                        handler.dispatchEvent(100016, new List[]{stepTimes});
                    }
                    // The new state is stored in the context before it is attached, so the context
                    // already points at it when its attachContext runs.
                    getContext().upgradeState = new QueryState();
                    getContext().upgradeState.attachContext(getContext());
                    return;
                }
            case 1:
                super.nextState();
                if (upgradeStatus == -2) {
                    Logger.info(this.stateTag, "");
                    return;
                } else if (upgradeStatus == -1) {
                    Logger.info(this.stateTag, "");
                    UpgradeEventHandler handler = getContext().statusCallback;
                    if (handler != null) {
                        handler.dispatchEvent(-100001, null);
                        return;
                    }
                    return;
                } else if (this.isTwsPair && this.versions[1] == null && !this.syncMode) {
                    getContext().upgradeState = new SwitchRoleState();
                    getContext().upgradeState.attachContext(getContext());
                    return;
                } else if (this.syncMode) {
                    getContext().upgradeState = new ForceRebootState(0);
                    getContext().upgradeState.attachContext(getContext());
                    return;
                } else {
                    getContext().upgradeState = new UpgradeStage(3);
                    getContext().upgradeState.attachContext(getContext());
                    return;
                }
            case 2:
                super.nextState();
                if (upgradeStatus == -2) {
                    Logger.info(this.stateTag, "");
                    return;
                } else if (upgradeStatus == -1) {
                    Logger.info(this.stateTag, this.stateTag + "");
                    UpgradeEventHandler handler = getContext().statusCallback;
                    if (handler != null) {
                        handler.dispatchEvent(-100001, null);
                        return;
                    }
                    return;
                } else {
                    stepTimes.add("完成读取设备升级文件标识信息偏移耗时 " + ((System.currentTimeMillis() - this.stateStartTime) / 1000f));
                    UpgradeEventHandler handler = getContext().statusCallback;
                    if (handler != null) {
                        handler.dispatchEvent(100016, new List[]{stepTimes});
                    }
                    getContext().upgradeState = new QueryUpgradeState();
                    getContext().upgradeState.attachContext(getContext());
                    return;
                }
            // The final stage skips the upgradeStatus checks and always reports in order: 100012,
            // 100000, then 100015 with deviceInfo after syncMode is cleared and deviceInfo[0]
            // emptied, then 100016.
            default: {
                super.nextState();
                Logger.log(this.stateTag, "", 12);
                UpgradeEventHandler progressHandler = getContext().statusCallback;
                if (progressHandler != null) {
                    progressHandler.dispatchEvent(100012, "");
                }
                UpgradeEventHandler doneHandler = getContext().statusCallback;
                if (doneHandler != null) {
                    doneHandler.dispatchEvent(100000, null);
                }
                this.syncMode = false;
                this.deviceInfo[0] = "";
                UpgradeEventHandler infoHandler = getContext().statusCallback;
                if (infoHandler != null) {
                    infoHandler.dispatchEvent(100015, this.deviceInfo);
                }
                stepTimes.add("完成升级完成之后耗时 " + ((System.currentTimeMillis() - this.stateStartTime) / 1000f));
                // Total seconds since startTime, sent together with stepTimes in one Object array,
                // whereas the earlier steps send only the list.
                float totalUpgradeTime = (System.currentTimeMillis() - this.startTime) / 1000f;
                Logger.log(this.stateTag, "" + totalUpgradeTime, 12);
                UpgradeEventHandler timesHandler = getContext().statusCallback;
                if (timesHandler != null) {
                    timesHandler.dispatchEvent(100016, new Object[]{stepTimes, totalUpgradeTime});
                    return;
                }
                return;
            }
        }
    }

    /**
     * Every branch logs the reply as hex, then sets result to -300 when header or length checks
     * fail, and otherwise to 300 or 200 depending on UpgradeData.answersPending(5, 6, response).
     */
    @Override
    public final void onResponse(byte[] response) {
        Object[] outcome;
        switch (stage) {
            case 0: {
                Logger.log(stateTag, HexUtils.toHex(response, false), 12);

                UpgradeFileMapper upgradeFileMapper = getContext().upgradeFileMapper;
                UpgradeData data = upgradeFileMapper.getData();

                int result;
                // Only the first three bytes are compared, not the length; copyOfRange pads a
                // shorter reply with zeros, so a reply under three bytes fails here as -300.
                if (!Arrays.equals(Arrays.copyOfRange(response, 0, 3), new byte[]{-64, -29, 0})) {
                    AppLogger.instance.log(6, "设备是否进入了升级模式响应命令校验不合格", new Object[0]);
                    result = -300;
                } else if (UpgradeData.answersPending(5, 6, response)) {
                    byte[] statusBytes = {0};

                    System.arraycopy(response, 6, statusBytes, 0, 1);

                    byte statusByte = statusBytes[0];
                    // A status byte of 1 clears data.status and counts as failure; any other value
                    // is kept along with four version bytes from offsets 7 to 10 and two from
                    // offsets 11 to 12.
                    if (statusByte != 1) {
                        data.status = statusByte;
                        System.arraycopy(response, 7, data.versionA, 0, 4);
                        System.arraycopy(response, 11, data.versionB, 0, 2);
                        // Byte 13 is optional: a 13-byte reply leaves flag null, which the outcome
                        // later turns into 0.
                        data.flag = response.length >= 14 ? Byte.valueOf(response[13]) : null;
                        result = 300;
                    } else {
                        data.status = null;
                        result = -300;
                    }
                } else {
                    result = 200;
                }
                if (result == 200) {
                    outcome = new Object[]{200};
                } else if (result != 300) {
                    outcome = null;
                } else {
                    Byte status = upgradeFileMapper.getData().status;
                    // status is non-null here because result 300 is only set right after a status
                    // byte other than 1 is stored.
                    int statusValue = status.byteValue();
                    byte[] versionA = upgradeFileMapper.getData().versionA;
                    byte[] versionB = upgradeFileMapper.getData().versionB;
                    Byte flag = upgradeFileMapper.getData().flag;
                    outcome = new Object[]{300, statusValue, versionA, versionB, flag != null ? flag.byteValue() : (byte) 0};
                }
                // 300 advances, 200 only logs via logMessage, and -300 gives a null outcome that
                // falls into the failure event.
                if (outcome != null && Intrinsics.areEqual(outcome[0], 300)) {
                    nextState();
                    return;
                } else if (outcome == null || !Intrinsics.areEqual(outcome[0], 200)) {
                    UpgradeEventHandler handler = getContext().statusCallback;
                    if (handler != null) {
                        handler.dispatchEvent(200000, this.stateTag + "");
                        return;
                    }
                    return;
                } else {
                    logMessage(Reflection.getOrCreateKotlinClass(UpgradeStage.class));
                    return;
                }
            }
            case 1: {
                Logger.log(stateTag, HexUtils.toHex(response, false), 12);
                UpgradeFileMapper upgradeFileMapper = getContext().upgradeFileMapper;
                UpgradeData data = upgradeFileMapper.getData();
                int result;
                // Requires the exact four-byte header and a total length of exactly 7, with the
                // sub-state at byte 6.
                if (!Arrays.equals(Arrays.copyOfRange(response, 0, 4), new byte[]{-64, -26, 0, 3}) || response.length != 7) {
                    result = -300;
                } else if (UpgradeData.answersPending(5, 6, response)) {
                    byte[] stateBytes = {0};
                    System.arraycopy(response, 6, stateBytes, 0, 1);
                    data.subState = stateBytes[0];
                    result = 300;
                } else {
                    result = 200;
                }

                if (result == 200) {
                    outcome = new Object[]{200};
                } else if (result != 300) {
                    outcome = null;
                } else {
                    Byte stateCode = upgradeFileMapper.getData().subState;
                    // Looks the code up in the mapper's names map; a missing name becomes an empty
                    // string.
                    String stateName = upgradeFileMapper.names.get((int) stateCode.byteValue());
                    if (stateName == null) {
                        stateName = "";
                    }
                    outcome = new Object[]{300, (int) stateCode.byteValue(), stateName};
                }

                // Only sub-state 0 advances; a non-zero code takes the failure branch and its
                // looked-up name becomes the event message, e.g. code 2 sends names.get(2) or an
                // empty string.
                if (outcome != null && Intrinsics.areEqual(outcome[0], 300) && Intrinsics.areEqual(outcome[1], 0)) {
                    nextState();
                    Logger.info(this.stateTag, "询问发送升级数据完成之后状态--状态正常");
                    return;
                } else if (outcome == null || !Intrinsics.areEqual(outcome[0], 200)) {
                    UpgradeEventHandler handler = getContext().statusCallback;
                    if (handler != null) {
                        Object detail;
                        String message;
                        // A null outcome has no third element, so the fixed fallback text is sent
                        // instead.
                        if (outcome == null || (detail = ArraysKt.getOrNull(outcome, 2)) == null || (message = detail.toString()) == null) {
                            message = "升级完成之后设备状态未知";
                        }
                        handler.dispatchEvent(200000, message);
                        return;
                    }
                    return;
                } else {
                    logMessage(Reflection.getOrCreateKotlinClass(UpgradeStage.class));
                    return;
                }
            }
            case 2: {
                Logger.log(stateTag, HexUtils.toHex(response, false), 12);
                UpgradeFileMapper upgradeFileMapper = getContext().upgradeFileMapper;
                UpgradeData data = upgradeFileMapper.getData();

                int result;
                // Accepts only a 12-byte reply: bytes 6 to 9 fill idBlockOffset and bytes 10 to 11
                // fill idBlockLength.
                if (Arrays.equals(Arrays.copyOfRange(response, 0, 4), new byte[]{-64, -31, 0, 8}) && response.length == 12) {
                    if (UpgradeData.answersPending(5, 6, response)) {
                        System.arraycopy(response, 6, data.idBlockOffset, 0, 4);
                        System.arraycopy(response, 10, data.idBlockLength, 0, 2);
                        result = 300;
                    } else {
                        result = 200;
                    }
                } else {
                    result = -300;
                }

                if (result == 200) {
                    outcome = new Object[]{200};
                } else if (result != 300) {
                    outcome = null;
                } else {
                    // The outcome holds the offset as hex text and the length as a short, but only
                    // its first element is read below.
                    outcome = new Object[]{300, ByteConverter.toHexString(upgradeFileMapper.getData().idBlockOffset), ByteConverter.toShortValue(upgradeFileMapper.getData().idBlockLength)};
                }
                if (outcome != null && Intrinsics.areEqual(outcome[0], 300)) {
                    nextState();
                    return;
                } else if (outcome == null || !Intrinsics.areEqual(outcome[0], 200)) {
                    UpgradeEventHandler handler = getContext().statusCallback;
                    if (handler != null) {
                        handler.dispatchEvent(200000, this.stateTag + "");
                        return;
                    }
                    return;
                } else {
                    logMessage(Reflection.getOrCreateKotlinClass(UpgradeStage.class));
                    return;
                }
            }
            default: {
                Logger.log(stateTag, HexUtils.toHex(response, false), 12);
                UpgradeFileMapper upgradeFileMapper = getContext().upgradeFileMapper;
                UpgradeData data = upgradeFileMapper.getData();
                int result;
                // Requires exactly six bytes with this four-byte header; the reboot flag is taken
                // from byte 4.
                if (Arrays.equals(Arrays.copyOfRange(response, 0, 4), new byte[]{-64, 3, 0, 2}) && response.length == 6) {
                    if (UpgradeData.answersPending(5, 6, response)) {
                        byte[] flagBytes = {0};
                        System.arraycopy(response, 4, flagBytes, 0, 1);
                        data.rebootFlag = flagBytes[0];
                        result = 300;
                    } else {
                        result = 200;
                    }
                }
                else {
                    result = -300;
                }

                if (result == 200) {
                    outcome = new Object[]{200};
                } else if (result != 300) {
                    outcome = null;
                } else {
                    Byte rebootFlag = upgradeFileMapper.getData().rebootFlag;
                    outcome = new Object[]{300, (int) rebootFlag.byteValue()};
                }
                // Only a reboot flag of 0 calls nextState, which reports the upgrade as finished;
                // any other flag sends the fallback text, since this two-element outcome has no
                // third element.
                if (outcome != null && Intrinsics.areEqual(outcome[0], 300) && Intrinsics.areEqual(outcome[1], 0)) {
                    nextState();
                    return;
                } else if (outcome == null || !Intrinsics.areEqual(outcome[0], 200)) {
                    UpgradeEventHandler handler = getContext().statusCallback;
                    if (handler != null) {
                        Object detail;
                        String message;
                        if (outcome == null || (detail = ArraysKt.getOrNull(outcome, 2)) == null || (message = detail.toString()) == null) {
                            message = "升级完成之后设备状态未知";
                        }
                        handler.dispatchEvent(200000, message);
                        return;
                    }
                    return;
                } else {
                    logMessage(Reflection.getOrCreateKotlinClass(UpgradeStage.class));
                    return;
                }
            }
        }
    }
}
