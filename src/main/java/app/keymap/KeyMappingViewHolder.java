/*
 * Wraps a key-setting row binding and uses its root view as the item view.
 */
package app.keymap;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.KeySettingItemBinding;

public final class KeyMappingViewHolder extends RecyclerView.ViewHolder {
    public final KeySettingItemBinding binding;

    public KeyMappingViewHolder(KeySettingItemBinding itemBinding) {
        super(itemBinding.rootView);
        this.binding = itemBinding;
    }
}
