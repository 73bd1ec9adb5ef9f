package app.keymap;

import androidx.recyclerview.widget.v1_2;

import app.databinding.KeySettingItemBinding;

/**
 * Keeps the key-setting binding so the adapter can reach the click rows and their labels.
 */
public final class KeyMappingViewHolder extends v1_2 {
    public final KeySettingItemBinding binding;

    public KeyMappingViewHolder(KeySettingItemBinding itemBinding) {
        super(itemBinding.root);
        this.binding = itemBinding;
    }
}
