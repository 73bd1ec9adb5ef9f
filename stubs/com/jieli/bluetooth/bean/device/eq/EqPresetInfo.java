// Stand-in for the JieLi RCSP SDK (not served): the device's EQ presets.
package com.jieli.bluetooth.bean.device.eq;

import java.util.ArrayList;
import java.util.List;

public class EqPresetInfo {
    private List<EqInfo> eqInfos = new ArrayList<>();

    public List<EqInfo> getEqInfos() {
        return eqInfos;
    }

    public EqPresetInfo setEqInfos(List<EqInfo> eqInfos) {
        this.eqInfos = eqInfos;
        return this;
    }
}
