/*
 * Mutable holder tying an enabled flag and a label to a device's EQ preset, eqBands array, EQ
 * configuration and ANC configuration; it has no behaviour.
 */
package app.keymap.mapping;

import app.eqconfig.DeviceAncConfig;
import app.model.EqPreset;
import app.model.DeviceEqConfig;

/**
 * 與裝置相關的配置
 */
public final class DeviceSettings {

    public boolean enabled;
    public EqPreset uiConfig;
    public String label;
    public float[] eqBands;
    public DeviceEqConfig eqConfig;
    public DeviceAncConfig ancConfig;


}
