package app.eq;

/**
 * An entry of DeviceRegistry.callbacks: kind tells the notifying code what target is and which
 * notices it takes (0 device list, 1 device model, 2 scan, 3 EQ).
 */
public class ParamHolder {
    public final int kind;
    public final Object target;

    public ParamHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
