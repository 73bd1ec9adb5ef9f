package app.eq;

/**
 * A ParamHolder under the name its builders use (DeviceScanModelImpl kind 2, EqModelImpl kind 3,
 * EqManager kind 4): DeviceRegistry.callbacks hands BLE link events to it by kind.
 */
public final class SearchCallback extends ParamHolder {
    public SearchCallback(int kind, Object target) {
        super(kind, target);
    }
}
