/*
 * Wraps an arbitrary byte array returned by the device for a custom command, with a hex dump in
 * toString.
 */
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.bluetooth.utils.CHexConver;

public class CustomResponse extends CommonResponse {

    /**
     * 自定义数据
     */
    private byte[] data;

    public CustomResponse(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null array is printed with length 0 rather than being dereferenced.
        return "CustomParam{" +
                "data=" + CHexConver.byte2HexStr(data, null == data ? 0 : data.length) +
                '}';
    }

    public CustomResponse() {
    }

    public byte[] getData() {
        return this.data;
    }

    public CustomResponse setData(byte[] data) {
        this.data = data;
        return this;
    }
}
