package p;

/**
 * Band values that DeviceEqController kind 2 prints.
 */
public final class EqBands {
    public final float[] values;

    public EqBands(float[] values) {
        this.values = values;
    }
}
