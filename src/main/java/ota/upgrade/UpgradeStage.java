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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class UpgradeStage extends UpgradeState {

    // TAG
    public final String stateTag = UpgradeStage.class.getSimpleName();

    public final int stage;

    public UpgradeStage(int stage) {
        super();
        this.stage = stage;
    }

    @Override
    public final void start() {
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
        switch (stage) {
            case 0: {
                super.attachContext(context);
                UpgradeFileMapper upgradeFileMapper = getContext().upgradeFileMapper;
                UpgradeData data = upgradeFileMapper.getData();
                byte[] bytes = new byte[]{-64, -29, 0, 1, data.nextSequence()};
                UpgradeData.pending.put(data.sequence, bytes);
                int sequence = data.sequence & 0xff;
                Log.e("", data + "" + sequence);
                sendData(bytes);
                Logger.info(stateTag, "");
                return;
            }
            case 1: {
                super.attachContext(context);
                UpgradeFileMapper upgradeFileMapper = getContext().upgradeFileMapper;
                UpgradeData data = upgradeFileMapper.getData();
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
                UpgradeFileMapper upgradeFileMapper2 = getContext().upgradeFileMapper;
                upgradeFileMapper2.getData().sequence = 0;
                UpgradeFileMapper upgradeFileMapper3 = getContext().upgradeFileMapper;
                UpgradeData data = upgradeFileMapper3.getData();
                byte[] bytes2 = new byte[]{-64, -31, 0, 1, data.nextSequence()};
                UpgradeData.pending.put(data.sequence, bytes2);
                int sequence = data.sequence & 0xff;
                Log.e("", data + "" + sequence);
                sendData(bytes2);
                Logger.info(stateTag, "读取设备所需升级固件文件识别信息的地址");
                return;
            }
            default: {
                super.attachContext(context);
                UpgradeFileMapper upgradeFileMapper4 = getContext().upgradeFileMapper;
                UpgradeData data = upgradeFileMapper4.getData();
                byte[] mode = {0};
                byte[] bytes3 = ByteConverter.concat(new byte[]{-64, 3, 0, 2, data.nextSequence()}, new byte[][]{mode});
                UpgradeData.pending.put(data.sequence, bytes3);
                int sequence = data.sequence & 0xff;
                Log.e("", data + "" + sequence);
                sendData(bytes3);
                Logger.info(stateTag, "发送强制设备重启");
                return;
            }
        }
    }

    @Override
    public final void nextState() {
        ArrayList times = stepTimes;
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
                    times.add("完成询问设备进入升级状态耗时 " + ((System.currentTimeMillis() - this.stateStartTime) / 1000f));
                    UpgradeEventHandler handler = getContext().statusCallback;
                    if (handler != null) {
                        handler.dispatchEvent(100016, new List[]{times});
                    }
                    getContext().upgradeState = new QueryState();
                    UpgradeState upgradeState = getContext().upgradeState;
                    upgradeState.attachContext(getContext());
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
                    UpgradeState upgradeState = getContext().upgradeState;
                    upgradeState.attachContext(getContext());
                    return;
                } else if (this.syncMode) {
                    getContext().upgradeState = new ForceRebootState(0);
                    UpgradeState upgradeState = getContext().upgradeState;
                    upgradeState.attachContext(getContext());
                    return;
                } else {
                    getContext().upgradeState = new UpgradeStage(3);
                    UpgradeState upgradeState = getContext().upgradeState;
                    upgradeState.attachContext(getContext());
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
                    times.add("完成读取设备升级文件标识信息偏移耗时 " + ((System.currentTimeMillis() - this.stateStartTime) / 1000f));
                    UpgradeEventHandler handler = getContext().statusCallback;
                    if (handler != null) {
                        handler.dispatchEvent(100016, new List[]{times});
                    }
                    getContext().upgradeState = new QueryUpgradeState();
                    UpgradeState upgradeState = getContext().upgradeState;
                    upgradeState.attachContext(getContext());
                    return;
                }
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
                times.add("完成升级完成之后耗时 " + ((System.currentTimeMillis() - this.stateStartTime) / 1000f));
                float totalUpgradeTime = (System.currentTimeMillis() - this.startTime) / 1000f;
                Logger.log(this.stateTag, "" + totalUpgradeTime, 12);
                UpgradeEventHandler timesHandler = getContext().statusCallback;
                if (timesHandler != null) {
                    timesHandler.dispatchEvent(100016, new Object[]{times, totalUpgradeTime});
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onResponse(byte[] response) {
        Object[] objArr;
        switch (stage) {
            case 0: {
                Logger.log(stateTag, HexUtils.toHex(response, false), 12);

                UpgradeFileMapper upgradeFileMapper = getContext().upgradeFileMapper;
                UpgradeData data = upgradeFileMapper.getData();

                int result;
                byte[] bytes = Arrays.copyOfRange(response, 0, 3);
                if (!Arrays.equals(bytes, new byte[]{-64, -29, 0})) {
                    AppLogger.instance.log(6, "设备是否进入了升级模式响应命令校验不合格", new Object[0]);
                    result = -300;
                } else if (UpgradeData.answersPending(5, 6, response)) {
                    byte[] bytes2 = {0};

                    System.arraycopy(response, 6, bytes2, 0, 1);

                    byte b = bytes2[0];
                    if (b != 1) {
                        data.status = b;
                        System.arraycopy(response, 7, data.versionA, 0, 4);
                        System.arraycopy(response, 11, data.versionB, 0, 2);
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
                    objArr = new Object[]{200};
                } else if (result != 300) {
                    objArr = null;
                } else {
                    Byte status = upgradeFileMapper.getData().status;
                    int statusValue = status.byteValue();
                    byte[] versionA = upgradeFileMapper.getData().versionA;
                    byte[] versionB = upgradeFileMapper.getData().versionB;
                    Byte flag = upgradeFileMapper.getData().flag;
                    objArr = new Object[]{300, statusValue, versionA, versionB, flag != null ? flag.byteValue() : (byte) 0};
                }
                if (objArr != null && Intrinsics.areEqual(objArr[0], 300)) {
                    nextState();
                    return;
                } else if (objArr == null || !Intrinsics.areEqual(objArr[0], 200)) {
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
                UpgradeFileMapper upgradeFileMapper2 = getContext().upgradeFileMapper;
                UpgradeData data = upgradeFileMapper2.getData();
                int result;
                if (!Arrays.equals(Arrays.copyOfRange(response, 0, 4), new byte[]{-64, -26, 0, 3}) || response.length != 7) {
                    result = -300;
                } else if (UpgradeData.answersPending(5, 6, response)) {
                    byte[] bytes3 = {0};
                    System.arraycopy(response, 6, bytes3, 0, 1);
                    data.subState = bytes3[0];
                    result = 300;
                } else {
                    result = 200;
                }

                if (result == 200) {
                    objArr = new Object[]{200};
                } else if (result != 300) {
                    objArr = null;
                } else {
                    HashMap map = upgradeFileMapper2.names;
                    Byte stateCode = upgradeFileMapper2.getData().subState;
                    String stateName = (String) map.get((int) stateCode.byteValue());
                    if (stateName == null) {
                        stateName = "";
                    }
                    Byte subState = upgradeFileMapper2.getData().subState;
                    objArr = new Object[]{300, (int) subState.byteValue(), stateName};
                }

                if (objArr != null && Intrinsics.areEqual(objArr[0], 300) && Intrinsics.areEqual(objArr[1], 0)) {
                    nextState();
                    Logger.info(this.stateTag, "询问发送升级数据完成之后状态--状态正常");
                    return;
                } else if (objArr == null || !Intrinsics.areEqual(objArr[0], 200)) {
                    UpgradeEventHandler handler = getContext().statusCallback;
                    if (handler != null) {
                        Object detail;
                        String message;
                        if (objArr == null || (detail = ArraysKt.getOrNull(objArr, 2)) == null || (message = detail.toString()) == null) {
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
                UpgradeFileMapper upgradeFileMapper3 = getContext().upgradeFileMapper;
                UpgradeData data = upgradeFileMapper3.getData();

                int result;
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
                    objArr = new Object[]{200};
                } else if (result != 300) {
                    objArr = null;
                } else {
                    objArr = new Object[]{300, ByteConverter.toHexString(upgradeFileMapper3.getData().idBlockOffset), ByteConverter.toShortValue(upgradeFileMapper3.getData().idBlockLength)};
                }
                if (objArr != null && Intrinsics.areEqual(objArr[0], 300)) {
                    nextState();
                    return;
                } else if (objArr == null || !Intrinsics.areEqual(objArr[0], 200)) {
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
                UpgradeFileMapper upgradeFileMapper4 = getContext().upgradeFileMapper;
                UpgradeData data = upgradeFileMapper4.getData();
                int result;
                if (Arrays.equals(Arrays.copyOfRange(response, 0, 4), new byte[]{-64, 3, 0, 2}) && response.length == 6) {
                    if (UpgradeData.answersPending(5, 6, response)) {
                        byte[] bytes4 = {0};
                        System.arraycopy(response, 4, bytes4, 0, 1);
                        data.rebootFlag = bytes4[0];
                        result = 300;
                    } else {
                        result = 200;
                    }
                }
                else {
                    result = -300;
                }

                if (result == 200) {
                    objArr = new Object[]{200};
                } else if (result != 300) {
                    objArr = null;
                } else {
                    Byte rebootFlag = upgradeFileMapper4.getData().rebootFlag;
                    objArr = new Object[]{300, (int) rebootFlag.byteValue()};
                }
                if (objArr != null && Intrinsics.areEqual(objArr[0], 300) && Intrinsics.areEqual(objArr[1], 0)) {
                    nextState();
                    return;
                } else if (objArr == null || !Intrinsics.areEqual(objArr[0], 200)) {
                    UpgradeEventHandler handler = getContext().statusCallback;
                    if (handler != null) {
                        Object detail;
                        String message;
                        if (objArr == null || (detail = ArraysKt.getOrNull(objArr, 2)) == null || (message = detail.toString()) == null) {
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
