/*
 * Wraps any value as a DeviceInfoListener whose getType always reports 2.
 */
package holder;

import info.DeviceInfoListener;

public final class ObjectHolder implements DeviceInfoListener {
    public final Object value;

    public ObjectHolder(int kind, Object value) {
        this.value = value;
    }

    @Override
    public final int getType() {
        return 2;
    }
}
