// Stand-in for the JieLi RCSP SDK (not served): the system-info push (id 9) from the device,
// or a set-system-info command (id 8) from the phone.
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.parameter.UpdateSysInfoParam;

public class UpdateSysInfoCmd extends CommandBase {
    public UpdateSysInfoCmd(int id, UpdateSysInfoParam param) {
        super(id, "UpdateSysInfoCmd", param);
    }

    @Override
    public UpdateSysInfoParam getParam() {
        return (UpdateSysInfoParam) super.getParam();
    }
}
