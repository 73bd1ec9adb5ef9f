/*
 * Carries raw bytes for a custom command and hands them unchanged to the BaseParameter payload
 * mechanism.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

/**
 * 自定义命令参数。
 */
public class CustomParam extends BaseParameter {

    /**
     * 需要发送的自定义命令内容
     */
    private byte[] data;

    public CustomParam(byte[] data) {
        this.data = data;
    }

    public CustomParam() {
    }

    @Override
    public String toString() {
        // Prints the whole array as hex through CHexConver, or the word null when no data is set.
        return "CustomParam{" +
                "data=" + (null == data ? "null" : CHexConver.byte2HexStr(data, data.length)) +
                '}';
    }

    public byte[] getData() {
        return data;
    }

    public CustomParam setData(byte[] data) {
        this.data = data;
        return this;
    }

    @Override
    public byte[] getParamData() {
        // Returns an empty array instead of null when no data is set, so callers can always read a
        // length; otherwise the stored array itself is returned.
        return null == data ? new byte[0] : data;
    }
}
