// Stand-in for the JieLi RCSP SDK (not served): the get-system-info command (id 7).
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.parameter.GetSysInfoParam;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bluetooth.constant.Command;

public class GetSysInfoCmd extends CommandBase {
    public GetSysInfoCmd(GetSysInfoParam param) {
        super(Command.CMD_GET_SYS_INFO, "GetSysInfoCmd", param);
    }

    @Override
    public SysInfoResponse getResponse() {
        return (SysInfoResponse) super.getResponse();
    }
}
