// Stand-in for the JieLi RCSP SDK (not served): one system-info attribute, encoded as
// [length = 1 + data length][type][data].
package com.jieli.bluetooth.bean.base;

public class AttrBean {
    private byte type;
    private byte[] attrData;

    public AttrBean(byte type, byte[] attrData) {
        this.type = type;
        this.attrData = attrData;
    }

    public byte getType() {
        return type;
    }

    public byte[] getAttrData() {
        return attrData;
    }

    public byte[] getData() {
        int len = attrData == null ? 0 : attrData.length;
        byte[] data = new byte[2 + len];
        data[0] = (byte) (len + 1);
        data[1] = type;
        if (len > 0) System.arraycopy(attrData, 0, data, 2, len);
        return data;
    }

    @Override
    public String toString() {
        return "AttrBean{type=" + type + ", len=" + (attrData == null ? 0 : attrData.length) + '}';
    }
}
