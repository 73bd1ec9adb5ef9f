/*
 * Carries a byte array of update flags as the payload of an upgrade inquiry command.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

import java.util.Arrays;

/**
 * 询问升级的参数
 */
public class InquireUpdateParam extends BaseParameter {
    private byte[] updateFileFlagData; //更新时的一些标志

    @Override
    public byte[] getParamData() {
        // Returns the stored array without copying or a null check, so a param built with the
        // no-argument constructor yields null until setUpdateFileFlagData is called.
        return updateFileFlagData;
    }

    public String toString() {
        return "InquireUpdateParam{updateFileFlagData=" + Arrays.toString(updateFileFlagData) + "}";
    }

    public InquireUpdateParam() {
    }

    public InquireUpdateParam(byte[] updateFileFlagData) {
        // Routes through the setter so both constructors store the array the same way.
        setUpdateFileFlagData(updateFileFlagData);
    }

    public byte[] getUpdateFileFlagData() {
        return updateFileFlagData;
    }

    public InquireUpdateParam setUpdateFileFlagData(byte[] updateFileFlagData) {
        this.updateFileFlagData = updateFileFlagData;
        return this;
    }
}
