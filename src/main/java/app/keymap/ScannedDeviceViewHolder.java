/*
 * Wraps a scanned-device row binding and uses its root view as the item view.
 */
package app.keymap;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AbstractStatusItemBinding;

public final class ScannedDeviceViewHolder extends RecyclerView.ViewHolder {
    public final AbstractStatusItemBinding binding;

    public ScannedDeviceViewHolder(AbstractStatusItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
