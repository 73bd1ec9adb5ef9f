// Stand-in for the JieLi RCSP SDK (not served): the custom command (id 255) whose payload the
// product defines.
package com.jieli.bluetooth.bean.command.custom;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.constant.Command;

public class CustomCmd extends CommandBase {
    public CustomCmd(CustomParam param) {
        super(Command.CMD_EXTRA_CUSTOM, "CustomCmd", param);
    }
}
