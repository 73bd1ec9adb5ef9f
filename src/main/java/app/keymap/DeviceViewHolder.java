package app.keymap;

import androidx.recyclerview.widget.v1_2;

import app.databinding.AbstractDeviceItemBinding;

/**
 * Keeps the item_device binding so the adapter can reach its child views.
 */
public final class DeviceViewHolder extends v1_2 {
    public final AbstractDeviceItemBinding binding;

    public DeviceViewHolder(AbstractDeviceItemBinding binding) {
        super(binding.t);
        this.binding = binding;
    }
}
