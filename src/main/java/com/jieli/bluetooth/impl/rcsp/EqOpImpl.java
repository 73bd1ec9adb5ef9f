/*
 * Adds equaliser, expanded-data and hearing-assist requests on top of the music operations it
 * inherits. Each setter here rejects a null argument by reporting ERR_PARAMETER through the
 * callback without sending anything, otherwise it sends one command built by CommandBuilder
 * through the inherited retrying sendRcspCommand. Reverberation and dynamic-limiter settings both
 * go through setExpandDataInfo with different masks. Only getHearingAssistInfo decodes the reply
 * itself, reading per-channel frequency values from a hearing-assist attribute of the system-info
 * response.
 */
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.constant.Command;
import com.jieli.bluetooth.bean.device.eq.DynamicLimiterParam;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.device.eq.ReverberationParam;
import com.jieli.bluetooth.bean.device.hearing.HearingAssistInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingFrequenciesInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingFrequencyInfo;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;
import com.jieli.bluetooth.interfaces.rcsp.IEqOp;
import com.jieli.bluetooth.interfaces.rcsp.callback.BooleanRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.CommonResponseParser;
import com.jieli.bluetooth.interfaces.rcsp.callback.CustomRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.jieli.bluetooth.utils.JL_Log;

class EqOpImpl extends MusicControlImpl implements IEqOp {
    public EqOpImpl(IBluetoothManager bluetoothManager, BluetoothOption option) {
        super(bluetoothManager, option);
    }

    @Override
    public void configEqInfo(BluetoothDevice device, EqInfo eqInfo, OnRcspActionCallback<Boolean> callback) {
        // With a null callback this guard just returns; the other setters here use the same
        // pattern.
        if (eqInfo == null) {
            if (null != callback) {
                callback.onError(device, new BaseError(RCSPController.ERR_PARAMETER, "eqInfo is null."));
            }
            return;
        }
        // The mode is narrowed to a byte; the dynamic flag and the values go to the builder as
        // given.
        sendRcspCommand(device, CommandBuilder.buildSetEqValueCmd(eqInfo.isDynamic(), (byte) eqInfo.getMode(), eqInfo.getValue()),
                new BooleanRcspActionCallback(callback));
    }

    @Override
    public void getEqInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildGetEqPresetAndEqValueCmd(), new BooleanRcspActionCallback(callback));
    }

    @Override
    public void getExpandDataInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildGetFixedLenDataCmd(), new BooleanRcspActionCallback(callback));
    }

    @Override
    public void getHearingAssistInfo(BluetoothDevice device, OnRcspActionCallback<HearingAssistInfo> callback) {
        sendRcspCommand(device, CommandBuilder.buildGetHearingAssistInfo(),
                new CustomRcspActionCallback(callback, new CommonResponseParser<HearingAssistInfo>() {
                    @Override
                    public HearingAssistInfo obtainResult(BluetoothDevice device, CommandBase command) {
                        SysInfoResponse response = ((GetSysInfoCmd) command).getResponse();
                        // Only a response for function -1 that carries an attribute list is
                        // accepted; anything else yields a null result.
                        if (response.getFunction() != -1 || response.getAttrs() == null) {
                            return null;
                        }
                        for (AttrBean attr : response.getAttrs()) {
                            byte[] attrData = attr.getAttrData();
                            // Empty attributes, attributes of other types and those no longer than
                            // the 3-byte header are skipped, and the search moves on.
                            if (attrData == null || attrData.length == 0) continue;
                            if (!(attr.getType() == Command.ATTR_HEARING_ASSIST && attrData.length > 3)) {
                                continue;
                            }
                            // Header layout: byte 0 must equal 0x50, and bytes 1 and 2 are
                            // combined into a payload length that must match exactly the bytes
                            // after the header; otherwise the next attribute is tried.
                            int tag = attrData[0];
                            int len = CHexConver.bytesToInt(attrData[1], attrData[2]);
                            if (tag == 0x50 && len == (attrData.length - 3)) {
                                HearingAssistInfo info = new HearingAssistInfo();
                                int offset = 0;
                                // Payload layout: byte 3 is the version, byte 4 the channel count,
                                // and the rest holds one two-byte value per channel.
                                info.setVersion(attrData[3]);
                                int channel = attrData[4];
                                info.setChannels((byte) channel);
                                int validLen = attrData.length - 5;
                                // Example: a 9-byte attribute with length field 6 and channel 2
                                // leaves validLen 4, exactly the 4 bytes needed; channel 3 would
                                // need 6, so that attribute is logged and skipped.
                                if (channel * 2 > validLen) {
                                    JL_Log.e("EqOpImpl", "Not enough data:" + channel * 2 + ", " + validLen);
                                    continue;
                                }
                                byte[] frequencies = new byte[validLen];
                                System.arraycopy(attrData, 5, frequencies, 0, validLen);
                                int[] fSets = new int[channel];
                                // Byte pairs [0,1], [2,3] and so on are combined by
                                // CHexConver.bytesToInt into fSets in channel order; bytes beyond
                                // channel*2 are ignored.
                                for (int i = 0; i < channel * 2; i += 2) {
                                    fSets[offset++] = CHexConver.bytesToInt(frequencies[i], frequencies[i + 1]);
                                }
                                info.setFrequencies(fSets);
                                // The first matching attribute is returned, and later attributes
                                // are not examined.
                                return info;
                            }
                        }
                        return null;
                    }
                }));
    }

    @Override
    public void setDynamicLimiterParameter(BluetoothDevice device, DynamicLimiterParam param, OnRcspActionCallback<Boolean> callback) {
        if (param == null) {
            if (null != callback) {
                callback.onError(device, new BaseError(RCSPController.ERR_PARAMETER, "DynamicLimiterParam is null."));
            }
            return;
        }
        // Dynamic limiter data is sent with expanded-data mask 2.
        setExpandDataInfo(device, 2, param.toData(), callback);
    }

    @Override
    public void setExpandDataInfo(BluetoothDevice device, int mask, byte[] data, OnRcspActionCallback<Boolean> callback) {
        // mask and data go to the builder without checks.
        sendRcspCommand(device, CommandBuilder.buildSetFixedLenDataCmd(mask, data),
                new BooleanRcspActionCallback(callback));
    }

    @Override
    public void setHearingAssistFrequencies(BluetoothDevice device, HearingFrequenciesInfo frequenciesInfo, OnRcspActionCallback<Boolean> callback) {
        if (frequenciesInfo == null) {
            if (null != callback) {
                callback.onError(device, new BaseError(RCSPController.ERR_PARAMETER, "hearingFrequenciesInfo is null."));
            }
            return;
        }
        // Sends the whole frequency set in one command; setHearingAssistFrequency below sends a
        // single frequency.
        sendRcspCommand(device, CommandBuilder.buildSetHearingAssistFrequencies(frequenciesInfo),
                new BooleanRcspActionCallback(callback));
    }

    @Override
    public void setHearingAssistFrequency(BluetoothDevice device, HearingFrequencyInfo frequencyInfo, OnRcspActionCallback<Boolean> callback) {
        if (frequencyInfo == null) {
            if (null != callback) {
                callback.onError(device, new BaseError(RCSPController.ERR_PARAMETER, "hearingFrequencyInfo is null."));
            }
            return;
        }
        sendRcspCommand(device, CommandBuilder.buildSetHearingAssistFrequency(frequencyInfo),
                new BooleanRcspActionCallback(callback));
    }

    @Override
    public void setReverberationParameter(BluetoothDevice device, ReverberationParam param, OnRcspActionCallback<Boolean> callback) {
        if (param == null) {
            if (null != callback) {
                callback.onError(device, new BaseError(RCSPController.ERR_PARAMETER, "ReverberationParam is null."));
            }
            return;
        }
        // Reverberation uses mask 1 of the same expanded-data command as the dynamic limiter.
        setExpandDataInfo(device, 1, param.toData(), callback);
    }

    @Override
    public void stopHearingAssistFitting(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        // Stopping the fitting reuses the single-frequency command with channel 0, frequency 0 and
        // both channel switches off.
        HearingFrequencyInfo info = new HearingFrequencyInfo();
        info.setChannel(0);
        info.setFrequency(0);
        info.setLeftChannelSwitch(false);
        info.setRightChannelSwitch(false);
        sendRcspCommand(device, CommandBuilder.buildSetHearingAssistFrequency(info),
                new BooleanRcspActionCallback(callback));
    }
}
