package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

/**
 * Carries one int mask, encoded by CHexConver.intToBigBytes, as the whole command payload.
 */
public class GetADVInfoParam extends BaseParameter {
    private int mask;

    public GetADVInfoParam(int mask) {
        this.mask = mask;
    }

    public int getMask() {
        return mask;
    }

    @Override
    public byte[] getParamData() {
        // The payload is exactly the bytes intToBigBytes returns for mask, with nothing before or
        // after.
        return CHexConver.intToBigBytes(mask);
    }

    public GetADVInfoParam setMask(int mask) {
        this.mask = mask;
        return this;
    }

    @Override
    public String toString() {
        // Appends the toString of BaseParameter after the mask value.
        return "GetADVInfoParam{" +
                "mask=" + mask +
                "} " + super.toString();
    }
}
