package app.keymap;

import androidx.recyclerview.widget.v1_2;

import app.databinding.AbstractStatusItemBinding;

/**
 * Keeps the item_device_scanned binding so the adapter can set its item and row click.
 */
public final class ScannedDeviceViewHolder extends v1_2 {
    public final AbstractStatusItemBinding binding;

    public ScannedDeviceViewHolder(AbstractStatusItemBinding binding) {
        super(binding.t);
        this.binding = binding;
    }
}
