// Stand-in for the JieLi RCSP SDK (not served): the device's EQ presets (only the type is used: the app reads none of its values).
package com.jieli.bluetooth.bean.device.eq;

public class EqPresetInfo {
}
