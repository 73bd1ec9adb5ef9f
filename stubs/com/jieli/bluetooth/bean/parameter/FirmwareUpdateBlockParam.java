// Stand-in for the JieLi RCSP SDK (not served): base of the firmware-block parameters.
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

public class FirmwareUpdateBlockParam extends BaseParameter {
    public FirmwareUpdateBlockParam() {
    }
}
