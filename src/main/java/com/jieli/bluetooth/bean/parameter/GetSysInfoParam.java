/*
 * Builds a five-byte request payload from a function byte followed by an int mask.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

public class GetSysInfoParam extends BaseParameter {
    private byte function;
    private int mask;

    public byte[] getParamData() {
        // Byte 0 holds function, and bytes 1 to 4 hold the first four bytes
        // CHexConver.intToBigBytes returns for mask. For example, function 0x07 puts 0x07 at index
        // 0 and the mask fills the rest, the reverse of the order GetTargetInfoParam uses.
        byte[] paramData = new byte[5];
        paramData[0] = this.function;
        System.arraycopy(CHexConver.intToBigBytes(this.mask), 0, paramData, 1, 4);
        return paramData;
    }

    public String toString() {
        return "GetSysInfoParam{" + "function=" + this.function + "mask=" + this.mask + '}';
    }

    /**
     * Arguments arrive as function then mask, the same order they take in the payload.
     */
    public GetSysInfoParam(byte function, int mask) {
        this.mask = mask;
        this.function = function;
    }

    public byte getFunction() {
        return this.function;
    }

    public int getMask() {
        return this.mask;
    }

    public GetSysInfoParam setFunction(byte function) {
        this.function = function;
        return this;
    }

    public GetSysInfoParam setMask(int mask) {
        this.mask = mask;
        return this;
    }
}
