/*
 * Holds the inflated device-row binding, with its root as the item view, for DeviceAdapter to
 * bind.
 */
package app.keymap;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AbstractDeviceItemBinding;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public final AbstractDeviceItemBinding binding;

    public DeviceViewHolder(AbstractDeviceItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
