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
    public final String tag2 = UpgradeStage.class.getSimpleName();

    public final int stage;

    public UpgradeStage(int i) {
        super();
        this.stage = i;
    }

    @Override
    public final void start() {
        switch (this.stage) {
            case 0: {
                UpgradeEventHandler getContext = getContext().statusCallback;
                if (getContext != null) {
                    getContext.dispatchEvent(100012, "");
                }
                return;
            }
            case 1: {
                UpgradeEventHandler getContext2 = getContext().statusCallback;
                if (getContext2 != null) {
                    getContext2.dispatchEvent(100012, "");
                }
                return;
            }
            case 2: {
                UpgradeEventHandler getContext3 = getContext().statusCallback;
                if (getContext3 != null) {
                    getContext3.dispatchEvent(100012, "");
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void attachContext(UpgradeContext context) {
        int i = this.stage;

        String str = this.tag2;
        switch (i) {
            case 0: {
                super.attachContext(context);
                UpgradeFileMapper upgradeFileMapper = getContext().upgradeFileMapper;
                UpgradeData data = upgradeFileMapper.getData();
                byte[] bytes = new byte[]{-64, -29, 0, 1, data.checksum()};
                UpgradeData.pending.put(data.id, bytes);
                int checkApp = data.id & 0xff;
                Log.e("", data + "" + checkApp);
                sendData(bytes);
                Logger.info(str, "");
                return;
            }
            case 1: {
                super.attachContext(context);
                UpgradeFileMapper upgradeFileMappers = getContext().upgradeFileMapper;
                UpgradeData data = upgradeFileMappers.getData();
                byte[] bytes = {-64, -26, 0, 1, data.checksum()};
                UpgradeData.pending.put(data.id, bytes);
                int checkApp = data.id & 0xff;
                Log.e("", data + "" + checkApp);
                sendData(bytes);
                Logger.info(str, "发送完成后状态确认");
                return;
            }
            case 2: {
                super.attachContext(context);
                UpgradeFileMapper upgradeFileMapper2 = getContext().upgradeFileMapper;
                upgradeFileMapper2.getData().id = 0;
                UpgradeFileMapper upgradeFileMapper3 = getContext().upgradeFileMapper;
                UpgradeData data = upgradeFileMapper3.getData();
                byte[] bytes2 = new byte[]{-64, -31, 0, 1, data.checksum()};
                UpgradeData.pending.put(data.id, bytes2);
                int checkApp2 = data.id & 0xff;
                Log.e("", data + "" + checkApp2);
                sendData(bytes2);
                Logger.info(str, "读取设备所需升级固件文件识别信息的地址");
                return;
            }
            default: {
                super.attachContext(context);
                UpgradeFileMapper upgradeFileMapper4 = getContext().upgradeFileMapper;
                UpgradeData data = upgradeFileMapper4.getData();
                byte[] bArr = {0};
                byte[] bytes3 = ByteConverter.concat(new byte[]{-64, 3, 0, 2, data.checksum()}, new byte[][]{bArr});
                UpgradeData.pending.put(data.id, bytes3);
                int checkApp3 = data.id & 0xff;
                Log.e("", data + "" + checkApp3);
                sendData(bytes3);
                Logger.info(str, "发送强制设备重启");
                return;
            }
        }
    }

    @Override
    public final void nextState() {
        ArrayList list = pendingCommands;
        switch (this.stage) {
            case 0:
                super.nextState();
                if (upgradeStatus == -2) {
                    Logger.info(this.tag2, "");
                    return;
                } else if (upgradeStatus == -1) {
                    Logger.info(this.tag2, this.tag2 + "");
                    UpgradeEventHandler getContext = getContext().statusCallback;
                    if (getContext != null) {
                        getContext.dispatchEvent(-100001, null);
                        return;
                    }
                    return;
                } else {
                    list.add("完成询问设备进入升级状态耗时 " + ((System.currentTimeMillis() - this.stateStartTime) / ((float) 1000)));
                    UpgradeEventHandler getContext2 = getContext().statusCallback;
                    if (getContext2 != null) {
                        getContext2.dispatchEvent(100016, new List[]{list});
                    }
                    getContext().upgradeState = new QueryState();
                    UpgradeState upgradeState = getContext().upgradeState;
                    upgradeState.attachContext(getContext());
                    return;
                }
            case 1:
                super.nextState();
                if (upgradeStatus == -2) {
                    Logger.info(this.tag2, "");
                    return;
                } else if (upgradeStatus == -1) {
                    Logger.info(this.tag2, "");
                    UpgradeEventHandler getContext3 = getContext().statusCallback;
                    if (getContext3 != null) {
                        getContext3.dispatchEvent(-100001, null);
                        return;
                    }
                    return;
                } else if (this.isRunning && this.versions[1] == null && !this.resetFlag) {
                    getContext().upgradeState = new SwitchRoleState();
                    UpgradeState upgradeState2 = getContext().upgradeState;
                    upgradeState2.attachContext(getContext());
                    return;
                } else if (this.resetFlag) {
                    getContext().upgradeState = new ForceRebootState(0);
                    UpgradeState upgradeState3 = getContext().upgradeState;
                    upgradeState3.attachContext(getContext());
                    return;
                } else {
                    getContext().upgradeState = new UpgradeStage(3);
                    UpgradeState upgradeState4 = getContext().upgradeState;
                    upgradeState4.attachContext(getContext());
                    return;
                }
            case 2:
                super.nextState();
                if (upgradeStatus == -2) {
                    Logger.info(this.tag2, "");
                    return;
                } else if (upgradeStatus == -1) {
                    Logger.info(this.tag2, this.tag2 + "");
                    UpgradeEventHandler getContext4 = getContext().statusCallback;
                    if (getContext4 != null) {
                        getContext4.dispatchEvent(-100001, null);
                        return;
                    }
                    return;
                } else {
                    list.add("完成读取设备升级文件标识信息偏移耗时 " + ((System.currentTimeMillis() - this.stateStartTime) / ((float) 1000)));
                    UpgradeEventHandler getContext5 = getContext().statusCallback;
                    if (getContext5 != null) {
                        getContext5.dispatchEvent(100016, new List[]{list});
                    }
                    getContext().upgradeState = new QueryUpgradeState();
                    UpgradeState upgradeState5 = getContext().upgradeState;
                    upgradeState5.attachContext(getContext());
                    return;
                }
            default: {
                super.nextState();
                Logger.log(this.tag2, "", 12);
                UpgradeEventHandler getContext6 = getContext().statusCallback;
                if (getContext6 != null) {
                    getContext6.dispatchEvent(100012, "");
                }
                UpgradeEventHandler getContext7 = getContext().statusCallback;
                if (getContext7 != null) {
                    getContext7.dispatchEvent(100000, null);
                }
                this.resetFlag = false;
                this.deviceInfo[0] = "";
                UpgradeEventHandler getContext8 = getContext().statusCallback;
                if (getContext8 != null) {
                    getContext8.dispatchEvent(100015, this.deviceInfo);
                }
                list.add("完成升级完成之后耗时 " + ((System.currentTimeMillis() - this.stateStartTime) / ((float) 1000)));
                float totalUpgradeTime = (System.currentTimeMillis() - this.startTime) / ((float) 1000);
                Logger.log(this.tag2, "" + totalUpgradeTime, 12);
                UpgradeEventHandler getContext9 = getContext().statusCallback;
                if (getContext9 != null) {
                    getContext9.dispatchEvent(100016, new Object[]{list, totalUpgradeTime});
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onResponse(byte[] bArr) {
        Object[] objArr;
        int i = this.stage;
        String str = this.tag2;
        switch (i) {
            case 0: {
                Logger.log(str, HexUtils.toHex(bArr, false), 12);

                UpgradeFileMapper upgradeFileMapper = getContext().upgradeFileMapper;
                UpgradeData data = upgradeFileMapper.getData();

                int responseReadEntryBand;
                byte[] bytes = Arrays.copyOfRange(bArr, 0, 3);
                if (!Arrays.equals(bytes, new byte[]{-64, -29, 0})) {
                    AppLogger.instance.log(6, "设备是否进入了升级模式响应命令校验不合格", new Object[0]);
                    responseReadEntryBand = -300;
                } else if (UpgradeData.checkRange(5, 6, bArr)) {
                    byte[] bytes2 = {0};

                    System.arraycopy(bArr, 6, bytes2, 0, 1);

                    byte b = bytes2[0];
                    if (b != 1) {
                        data.status = b;
                        System.arraycopy(bArr, 7, data.versionA, 0, 4);
                        System.arraycopy(bArr, 11, data.versionB, 0, 2);
                        data.flag = bArr.length >= 14 ? Byte.valueOf(bArr[13]) : null;
                        responseReadEntryBand = 300;
                    } else {
                        data.status = null;
                        responseReadEntryBand = -300;
                    }
                } else {
                    responseReadEntryBand = 200;
                }
                if (responseReadEntryBand == 200) {
                    objArr = new Object[]{200};
                } else if (responseReadEntryBand != 300) {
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
                    UpgradeEventHandler getContext = getContext().statusCallback;
                    if (getContext != null) {
                        getContext.dispatchEvent(200000, this.tag2 + "");
                        return;
                    }
                    return;
                } else {
                    logMessage(Reflection.getOrCreateKotlinClass(UpgradeStage.class));
                    return;
                }
            }
            case 1: {
                Logger.log(str, HexUtils.toHex(bArr, false), 12);
                UpgradeFileMapper upgradeFileMapper2 = getContext().upgradeFileMapper;
                UpgradeData data2 = upgradeFileMapper2.getData();
                int responseReadEntryBand2;
                if (!Arrays.equals(Arrays.copyOfRange(bArr, 0, 4), new byte[]{-64, -26, 0, 3}) || bArr.length != 7) {
                    responseReadEntryBand2 = -300;
                } else if (UpgradeData.checkRange(5, 6, bArr)) {
                    byte[] bytes3 = {0};
                    System.arraycopy(bArr, 6, bytes3, 0, 1);
                    data2.subState = bytes3[0];
                    responseReadEntryBand2 = 300;
                } else {
                    responseReadEntryBand2 = 200;
                }

                if (responseReadEntryBand2 == 200) {
                    objArr = new Object[]{200};
                } else if (responseReadEntryBand2 != 300) {
                    objArr = null;
                } else {
                    HashMap map = upgradeFileMapper2.names;
                    Byte b2 = upgradeFileMapper2.getData().subState;
                    String str2 = (String) map.get((int) b2.byteValue());
                    if (str2 == null) {
                        str2 = "";
                    }
                    Byte subState = upgradeFileMapper2.getData().subState;
                    objArr = new Object[]{300, (int) subState.byteValue(), str2};
                }

                if (objArr != null && Intrinsics.areEqual(objArr[0], 300) && Intrinsics.areEqual(objArr[1], 0)) {
                    nextState();
                    Logger.info(this.tag2, "询问发送升级数据完成之后状态--状态正常");
                    return;
                } else if (objArr == null || !Intrinsics.areEqual(objArr[0], 200)) {
                    UpgradeEventHandler getContext2 = getContext().statusCallback;
                    if (getContext2 != null) {
                        Object obj;
                        String publicReference;
                        if (objArr == null || (obj = ArraysKt.getOrNull(objArr, 2)) == null || (publicReference = obj.toString()) == null) {
                            publicReference = "升级完成之后设备状态未知";
                        }
                        getContext2.dispatchEvent(200000, publicReference);
                        return;
                    }
                    return;
                } else {
                    logMessage(Reflection.getOrCreateKotlinClass(UpgradeStage.class));
                    return;
                }
            }
            case 2: {
                Logger.log(str, HexUtils.toHex(bArr, false), 12);
                UpgradeFileMapper upgradeFileMapper3 = getContext().upgradeFileMapper;
                UpgradeData data3 = upgradeFileMapper3.getData();

                int responseReadEntryBand3;
                if (Arrays.equals(Arrays.copyOfRange(bArr, 0, 4), new byte[]{-64, -31, 0, 8}) && bArr.length == 12) {
                    if (UpgradeData.checkRange(5, 6, bArr)) {
                        System.arraycopy(bArr, 6, data3.infoA, 0, 4);
                        System.arraycopy(bArr, 10, data3.infoB, 0, 2);
                        responseReadEntryBand3 = 300;
                    } else {
                        responseReadEntryBand3 = 200;
                    }
                } else {
                    responseReadEntryBand3 = -300;
                }

                if (responseReadEntryBand3 == 200) {
                    objArr = new Object[]{200};
                } else if (responseReadEntryBand3 != 300) {
                    objArr = null;
                } else {
                    objArr = new Object[]{300, ByteConverter.toHexString(upgradeFileMapper3.getData().infoA), ByteConverter.toShortValue(upgradeFileMapper3.getData().infoB)};
                }
                if (objArr != null && Intrinsics.areEqual(objArr[0], 300)) {
                    nextState();
                    return;
                } else if (objArr == null || !Intrinsics.areEqual(objArr[0], 200)) {
                    UpgradeEventHandler getContext3 = getContext().statusCallback;
                    if (getContext3 != null) {
                        getContext3.dispatchEvent(200000, this.tag2 + "");
                        return;
                    }
                    return;
                } else {
                    logMessage(Reflection.getOrCreateKotlinClass(UpgradeStage.class));
                    return;
                }
            }
            default: {
                Logger.log(str, HexUtils.toHex(bArr, false), 12);
                UpgradeFileMapper upgradeFileMapper4 = getContext().upgradeFileMapper;
                UpgradeData data4 = upgradeFileMapper4.getData();
                int responseReadEntryBand4;
                if (Arrays.equals(Arrays.copyOfRange(bArr, 0, 4), new byte[]{-64, 3, 0, 2}) && bArr.length == 6) {
                    if (UpgradeData.checkRange(5, 6, bArr)) {
                        byte[] bytes4 = {0};
                        System.arraycopy(bArr, 4, bytes4, 0, 1);
                        data4.rebootFlag = bytes4[0];
                        responseReadEntryBand4 = 300;
                    } else {
                        responseReadEntryBand4 = 200;
                    }
                }
                else {
                    responseReadEntryBand4 = -300;
                }

                if (responseReadEntryBand4 == 200) {
                    objArr = new Object[]{200};
                } else if (responseReadEntryBand4 != 300) {
                    objArr = null;
                } else {
                    Byte rebootFlag = upgradeFileMapper4.getData().rebootFlag;
                    objArr = new Object[]{300, (int) rebootFlag.byteValue()};
                }
                if (objArr != null && Intrinsics.areEqual(objArr[0], 300) && Intrinsics.areEqual(objArr[1], 0)) {
                    nextState();
                    return;
                } else if (objArr == null || !Intrinsics.areEqual(objArr[0], 200)) {
                    UpgradeEventHandler getContext4 = getContext().statusCallback;
                    if (getContext4 != null) {
                        Object obj;
                        String publicReference;
                        if (objArr == null || (obj = ArraysKt.getOrNull(objArr, 2)) == null || (publicReference = obj.toString()) == null) {
                            publicReference = "升级完成之后设备状态未知";
                        }
                        getContext4.dispatchEvent(200000, publicReference);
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
