// Stand-in for the JieLi RCSP SDK (not served): what the SDK knows of a connected device, filled from its target-info reply.
package com.jieli.bluetooth.bean.device;

import com.jieli.bluetooth.bean.response.TargetInfoResponse;

public class DeviceInfo extends TargetInfoResponse {
    @Override
    public String toString() {
        return "DeviceInfo{name=" + getName() + ", version=" + getVersionName() + " (" + getVersionCode() + ")}";
    }
}
