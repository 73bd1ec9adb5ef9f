/*
 * Tells a ListAdapter whether two rows are the same entry and whether a row must be redrawn. Types
 * 0 and 1 hold DeviceSnapshot items: identity is the address, and contents are the connected flag
 * plus the name. Any other type holds DeviceConfig items, which never count as the same entry and
 * whose contents compare only the side.
 */
package app.keymap;

import androidx.recyclerview.widget.DiffUtil;
import app.keymap.mapping.DeviceConfig;
import app.keymap.mapping.DeviceSnapshot;

/**
 * 判断列表项是否相同
 */
public final class DeviceDiffCallback extends DiffUtil.ItemCallback<Object> {

    public final int type;

    public DeviceDiffCallback(int type) {
        super();
        this.type = type;
    }

    public boolean sameState(DeviceSnapshot oldItem, DeviceSnapshot newItem) {
        return oldItem.connected == newItem.connected && oldItem.name.equals(newItem.name);
    }

    public boolean sameAddress(DeviceSnapshot oldItem, DeviceSnapshot newItem) {
        String oldAddress = oldItem.address;
        // A null old address never matches, not even another null.
        return oldAddress != null && oldAddress.equals(newItem.address);
    }

    public boolean sameSide(DeviceConfig oldItem, DeviceConfig newItem) {
        return oldItem.basic == newItem.basic;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (type) {
            case 0:
            case 1:
                return sameAddress((DeviceSnapshot) oldItem, (DeviceSnapshot) newItem);
            default:
                return false;
        }
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (type) {
            case 0:
            case 1:
                return sameState((DeviceSnapshot) oldItem, (DeviceSnapshot) newItem);
            default:
                return sameSide((DeviceConfig) oldItem, (DeviceConfig) newItem);
        }
    }
}
