/*
 * Concatenates the encoded bytes of a list of attribute settings into one payload. The function
 * byte is stored alongside it but is not part of getParamData's output.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseParameter;

import java.util.ArrayList;
import java.util.List;

public class UpdateSysInfoParam extends BaseParameter {

    /**
     * 设置项列表
     */
    private List<AttrBean> attrBeanList;
    /**
     * 命令对应参数
     */
    private byte function;

    public UpdateSysInfoParam(byte function, List<AttrBean> list) {
        setAttrBeanList(list);
        setFunction(function);
    }

    @Override
    public byte[] getParamData() {
        // The first pass collects each attribute's bytes and totals their length. The second pass
        // copies them back to back. For example, attributes of 3 and 5 bytes yield an 8-byte array
        // with the second starting at offset 3.
        ArrayList<byte[]> byteArrayList = new ArrayList<>();
        int length = 0;
        for (AttrBean attrBean : attrBeanList) {
            byte[] data = attrBean.getData();
            byteArrayList.add(data);
            length += data.length;
        }
        // An empty list produces a zero-length array. attrBeanList must not be null.
        byte[] data = new byte[length];
        int offset = 0;
        for (byte[] byteArray : byteArrayList) {
            System.arraycopy(byteArray, 0, data, offset, byteArray.length);
            offset += byteArray.length;
        }
        return data;
    }

    @Override
    public String toString() {
        return "UpdateSysInfoParam{" +
                "attrBeanList=" + attrBeanList +
                ", function=" + function +
                "} " + super.toString();
    }

    public List<AttrBean> getAttrBeanList() {
        return attrBeanList;
    }

    public byte getFunction() {
        return function;
    }

    /**
     * Both setters return this so they can be chained, as the constructor does.
     */
    public UpdateSysInfoParam setAttrBeanList(List<AttrBean> attrBeanList) {
        this.attrBeanList = attrBeanList;
        return this;
    }

    public UpdateSysInfoParam setFunction(byte function) {
        this.function = function;
        return this;
    }
}
