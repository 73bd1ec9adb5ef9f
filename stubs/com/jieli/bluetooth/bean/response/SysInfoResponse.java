// Stand-in for the JieLi RCSP SDK (not served): the reply to get-system-info.
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.CommonResponse;

import java.util.List;

public class SysInfoResponse extends CommonResponse {
    private byte function;
    private List<AttrBean> attrs;

    public byte getFunction() {
        return function;
    }

    public void setFunction(byte function) {
        this.function = function;
    }

    public List<AttrBean> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<AttrBean> attrs) {
        this.attrs = attrs;
    }
}
