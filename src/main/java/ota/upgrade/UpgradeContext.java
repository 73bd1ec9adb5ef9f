/*
 * Holds one upgrade session: the transport handle, the firmware mapper whose UpgradeData carries
 * the sequence and parsed device fields, the current state, the resend thread and the callbacks.
 * Builders register each command in the static UpgradeData.pending map before returning it, which
 * is what lets ReSendCheckThread resend it. The parsers read replies back into the same
 * UpgradeData and return arrays whose first element is 200 or 300, or null. initThread must run
 * after upgradeState is set, and cancel resets the state, stops the thread and clears the pending
 * maps.
 */
package ota.upgrade;

import android.util.Log;

import app.ota.upgrade.UpgradeEventHandler;
import mapper.UpgradeFileMapper;
import log.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import u2.ByteConverter;
import kotlin.text.StringsKt;

import java.util.Arrays;

public final class UpgradeContext {
    // 设备模式处理器
    public final ModeHandle modeHandle;
    // 升级文件路径
    public final String firmwarePath;
    // 关联的事件回调接口
    public UpgradeEventHandler progressCallback;
    /**
     * Receives failure codes such as -100000 from ResendListener and -100002 from UpgradeState
     * when the connection is down.
     */
    public UpgradeEventHandler statusCallback;
    // 当前升级状态（状态机实例）
    public UpgradeState upgradeState;
    // 重发检测线程（超时重试）
    public ReSendCheckThread resendThread;
    // 为 true 时 cancel() 不做任何处理
    public boolean cancelled;
    // 升级文件映射器
    public UpgradeFileMapper upgradeFileMapper;
    // 日志标签
    public final String tag;

    public UpgradeContext(ModeHandle modeHandle, String firmwarePath) {
        Intrinsics.checkNotNullParameter(modeHandle, "modeHandle");
        this.modeHandle = modeHandle;
        this.firmwarePath = firmwarePath;
        this.tag = UpgradeContext.class.getSimpleName();
        // The mapper exists only for a non-blank path; without it every method that reads
        // upgradeFileMapper throws UninitializedPropertyAccessException.
        if (firmwarePath != null && !StringsKt.isBlank(firmwarePath)) {
            AppLogger.instance.log(3, "生成的Mapper的路径 " + firmwarePath, new Object[0]);
            this.upgradeFileMapper = new UpgradeFileMapper(firmwarePath);
        }

    }

    public final byte[] buildReadInfoCommand() {
        UpgradeFileMapper mapper = this.upgradeFileMapper;
        if (mapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("upgradeFileMapper");
            throw null;
        }
        UpgradeData data = mapper.getData();
        data.getClass();
        // The command is empty here, but it is still stored under key 0 with the sequence reset to
        // 0, so the resend thread tracks it like any other command.
        byte[] command = new byte[0];
        data.sequence = 0;
        UpgradeData.pending.put((byte)0, command);
        // 错误日志
        Log.e("",data + "" + (data.sequence & 255));
        return command;
    }

    public final byte[] buildStatusQuery() {
        UpgradeFileMapper mapper = this.upgradeFileMapper;
        if (mapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("upgradeFileMapper");
            throw null;
        }
        UpgradeData data = mapper.getData();
        data.getClass();
        // Five bytes: two fixed leading bytes, 0, 1, then the value from nextSequence(). The same
        // two leading bytes are what parseDeviceStatus expects at the start of a reply.
        byte[] command = new byte[]{
                (byte) '\uffc0', (byte) '\uffe8', (byte) 0, (byte) 1, data.nextSequence()
        };
        // The key is data.sequence as it stands after nextSequence(). ReSendCheckThread resends
        // the command each time it ages out, until the entry leaves pending.
        UpgradeData.pending.put(data.sequence, command);
        // 错误日志
        Log.e("",data + "" + (data.sequence & 255));
        return command;
    }

    // 取消升级
    public final void cancel() {
        if (!this.cancelled) {
            UpgradeState state = this.upgradeState;
            if (state != null) {
                state.reset();
            }

            ReSendCheckThread thread = this.resendThread;
            if (thread != null) {
                thread.interrupt();
            }

            this.resendThread = null;
            // Repeats the constructor's path test, so the mapper is read only when it was created.
            // pending and notifyPending are static, so clearing them affects every context.
            if (this.firmwarePath != null && !StringsKt.isBlank(this.firmwarePath)) {
                UpgradeFileMapper mapper = this.upgradeFileMapper;
                if (mapper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("upgradeFileMapper");
                    throw null;
                }

                mapper.getData().sequence = 0;
                UpgradeData.pending.clear();
                UpgradeData.notifyPending.clear();
            }
        }
    }

    // 打包基础指令数据包格式
    public final byte[] packData(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        UpgradeFileMapper mapper = this.upgradeFileMapper;
        if (mapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("upgradeFileMapper");
            throw null;
        }

        UpgradeData upgradeData = mapper.getData();
        upgradeData.getClass();
        // Both framing arrays are empty, so the packed result holds the same bytes as data.
        byte[] header = new byte[0];
        byte[] footer = new byte[0];
        byte[] packed = ByteConverter.concatAll(header, data, footer);
        Intrinsics.checkNotNullExpressionValue(packed, "concatAll(\n            b…(0x33.toByte())\n        )");
        return packed;
    }

    public final void initThread() {
        Log.i(this.tag, "");
        Log.e(this.tag, " 初始化 initThread");
        // Requires upgradeState to be set, or checkNotNull throws. Each call builds a new thread,
        // whose constructor clears UpgradeData.counts, and wires it to that state's
        // resendListener.
        UpgradeState state = this.upgradeState;
        Intrinsics.checkNotNull(state);
        this.resendThread = new ReSendCheckThread(state.resendListener);
        Log.e(this.tag, "reSendCheckThread  " + this.resendThread);
        ReSendCheckThread thread = this.resendThread;
        if (thread != null) {
            thread.start();
        }
    }

    public final Object[] parseDeviceInfo(byte[] response) {
        UpgradeFileMapper mapper = this.upgradeFileMapper;
        if (mapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("upgradeFileMapper");
            throw null;
        }

        UpgradeData data = mapper.getData();
        data.getClass();
        // Bytes 2 and 3 give the payload length, and the payload starts at byte 4. For example, a
        // length of 6 takes response bytes 4 to 9.
        int length = ByteConverter.bytesToInt(Arrays.copyOfRange(response, 2, 4));
        byte[] payload = Arrays.copyOfRange(response, 4, length + 4);
        data.index = 0;

        int result;
        parse: {
            // A first payload byte other than 0 ends parsing with -300, so the method returns
            // null.
            if (Arrays.copyOfRange(payload, 0, 1)[0] == 0) {
                int next = data.index + 1;
                data.index = next;
                // When answersPending(1, 2, payload) returns false, the method returns {200}
                // without parsing any records.
                if (!UpgradeData.answersPending(next, next + 1, payload)) {
                    result = 200;
                } else {
                    data.index++;
                    // Records follow from index 2. Each is a length byte followed by that many
                    // bytes: a type byte and its value. Only running past the payload length gives
                    // 300, while a record of length 0 or 1 stops the loop and the method returns
                    // null.
                    while (true) {
                        int position = data.index;
                        if (position >= length) {
                            result = 300;
                            break parse;
                        }
                        byte itemLength = Arrays.copyOfRange(payload, position, position + 1)[0];
                        int start = data.index + 1;
                        data.index = start;
                        byte[] item = Arrays.copyOfRange(payload, start, start + itemLength);
                        data.index += itemLength;
                        if (item.length <= 1) {
                            break;
                        }
                        byte type = Arrays.copyOfRange(item, 0, 1)[0];
                        byte[] value = Arrays.copyOfRange(item, 1, item.length);
                        if (type == 0) {
                            String[] versions = data.deviceVersions;
                            // Type 0 carries one version in two bytes (record length 3) or two
                            // versions (length 5); other lengths leave deviceVersions unchanged.
                            // For example, the record 03 00 01 02 gives one version built from
                            // bytes 01 02.
                            if (item.length == 3) {
                                versions[0] = String.valueOf(ByteConverter.bytesToInt(Arrays.copyOfRange(item, 1, 3)));
                            } else if (item.length == 5) {
                                versions[0] = String.valueOf(ByteConverter.bytesToInt(Arrays.copyOfRange(item, 1, 3)));
                                versions[1] = String.valueOf(ByteConverter.bytesToInt(Arrays.copyOfRange(item, 3, 5)));
                            }
                        } else if (type == 1) {
                            // Value bytes 0..1 and 2..3 become two hex strings.
                            data.battery1 = ByteConverter.bytesToHex(Arrays.copyOfRange(value, 0, 2), false);
                            data.battery2 = ByteConverter.bytesToHex(Arrays.copyOfRange(value, 2, 4), false);
                        } else if (type == 2) {
                            Integer[] levels = data.batteryLevels;
                            // Each level is a signed byte, so raw values above 127 come out
                            // negative.
                            levels[0] = (int) value[0];
                            levels[1] = (int) value[1];
                            System.out.println("multiBattery ".concat(Arrays.toString(levels)));
                        } else if (type == 3) {
                            // Types 3 to 5 are flags, true only when the value's first byte is 1;
                            // unknown types are skipped.
                            data.isTwsPair = value[0] == 1;
                            System.out.println("" + data.isTwsPair);
                        } else if (type == 4) {
                            data.isLeft = value[0] == 1;
                            System.out.println("isLeft " + data.isLeft);
                        } else if (type == 5) {
                            data.isSyncMode = value[0] == 1;
                            System.out.println("isSyncMode " + data.isSyncMode);
                        }
                    }
                    result = -300;
                }
            } else {
                result = -300;
            }
        }

        Object[] values;
        // The 300 result yields eight values: the code, the versions, the battery levels, the
        // three flags with null read as false, and the two battery strings with null read as
        // empty.
        if (result != 200) {
            if (result != 300) {
                values = null;
            } else {
                Log.e("tranDeviceInformationResponse", "SUCCESS");
                values = new Object[8];
                values[0] = 300;
                values[1] = mapper.getData().deviceVersions;
                values[2] = mapper.getData().batteryLevels;
                Boolean isTwsPair = mapper.getData().isTwsPair;
                values[3] = isTwsPair != null ? isTwsPair.booleanValue() : false;
                Boolean isLeft = mapper.getData().isLeft;
                values[4] = isLeft != null ? isLeft.booleanValue() : false;
                Boolean isSyncMode = mapper.getData().isSyncMode;
                values[5] = isSyncMode != null ? isSyncMode.booleanValue() : false;
                String battery1 = mapper.getData().battery1;
                values[6] = battery1 == null ? "" : battery1;
                String battery2 = mapper.getData().battery2;
                values[7] = battery2 != null ? battery2 : "";
            }
        } else {
            values = new Object[]{200};
        }
        return values;
    }

    public final Object[] parseDeviceStatus(byte[] response) {
        Object[] values = null;
        UpgradeFileMapper mapper = this.upgradeFileMapper;
        if (mapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("upgradeFileMapper");
            throw null;
        }

        UpgradeData data = mapper.getData();
        data.getClass();
        int result;
        // A reply must start with the same two bytes the status query starts with and be longer
        // than 4 bytes; otherwise the result is -300 and null is returned.
        if (Arrays.equals(Arrays.copyOfRange(response, 0, 2), new byte[]{-64, -24}) && response.length > 4) {
            byte[] statusBytes = new byte[]{0};
            System.arraycopy(response, 4, statusBytes, 0, 1);
            byte status = statusBytes[0];
            // Byte 4 is the status code and is kept in statusCode; any non-zero code takes the 300
            // path that reports its message.
            data.statusCode = status;
            if (status == 0) {
                // When answersPending(5, 6, response) returns false, the method returns {200}.
                if (!UpgradeData.answersPending(5, 6, response)) {
                    result = 200;
                } else {
                    byte[] stateBytes = new byte[]{0};
                    System.arraycopy(response, 6, stateBytes, 0, 1);
                    byte state = stateBytes[0];
                    // A non-zero byte 6 clears the stored id, type and version, and the method
                    // returns null.
                    if (state != 0) {
                        data.deviceId = null;
                        data.deviceVersion = null;
                        data.deviceType = null;
                        result = -300;
                    } else {
                        if (data.deviceId == null) {
                            data.deviceId = new byte[]{0, 0, 0, 0};
                        }
                        if (data.deviceType == null) {
                            data.deviceType = new byte[]{0, 0};
                        }
                        if (data.deviceVersion == null) {
                            data.deviceVersion = new byte[]{0, 0};
                        }
                        // Device id, type and version come from bytes 7..10, 11..12 and 13..14, so
                        // the reply needs at least 15 bytes or arraycopy throws.
                        System.arraycopy(response, 7, data.deviceId, 0, 4);
                        System.arraycopy(response, 11, data.deviceType, 0, 2);
                        System.arraycopy(response, 13, data.deviceVersion, 0, 2);
                        result = 300;
                    }
                }
            } else {
                result = 300;
            }
        } else {
            result = -300;
        }

        if (result != 200) {
            // The 300 array holds the code, the status as an int, and its entry in
            // mapper.errorMessages, or empty text when no entry exists.
            if (result == 300) {
                Byte statusCode = mapper.getData().statusCode;
                Intrinsics.checkNotNull(statusCode);
                String message = mapper.errorMessages.get((int) statusCode.byteValue());
                String text = message == null ? "" : message;
                values = new Object[3];
                values[0] = 300;
                Byte code = mapper.getData().statusCode;
                Intrinsics.checkNotNull(code);
                values[1] = (int) code.byteValue();
                values[2] = text;
            }
        } else {
            values = new Object[]{200};
        }
        return values;
    }
}
