package app.keymap.mapping;

import app.model.DeviceBasicInfo;

/**
 * Data model class for device configuration.
 */
public final class DeviceConfig {
    public DeviceBasicInfo basic;
    /**
     * The left and right slots use different classes: ActionUiInfo holds ClickActionType, while
     * ActionUiInfoV2 holds KeyFunction.
     */
    public ActionUiInfo leftUi;
    public ActionUiInfoV2 rightUi;

}
