// Stand-in for the JieLi RCSP SDK (not served): the payload of an RCSP command.
package com.jieli.bluetooth.bean.base;

public class BaseParameter {
    public byte[] getParamData() {
        return new byte[0];
    }

    @Override
    public String toString() {
        return "BaseParameter{}";
    }
}
