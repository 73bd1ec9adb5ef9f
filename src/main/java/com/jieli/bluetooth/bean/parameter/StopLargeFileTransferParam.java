/*
 * Holds a file name and a stop reason for ending a large file transfer. getParamData sends only
 * the name, as GBK bytes, so name must be set before it is called.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

import java.io.UnsupportedEncodingException;

public class StopLargeFileTransferParam extends BaseParameter {

    private String name;
    private int reason;

    @Override
    public byte[] getParamData() {
        try {
            return name.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when GBK encoding is unavailable; the name is then encoded with the
        // platform default charset instead.
        return getName().getBytes();
    }

    public String getName() {
        return name;
    }

    public int getReason() {
        return reason;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }
}
