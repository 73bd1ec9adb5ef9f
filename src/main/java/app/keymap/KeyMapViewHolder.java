/*
 * View holder that keeps the inflated key-setting row binding, so onBindViewHolder can reach the
 * row's views directly.
 */
package app.keymap;

import app.databinding.KeySettingItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class KeyMapViewHolder extends RecyclerView.ViewHolder {
    public final KeySettingItemBinding binding;

    public KeyMapViewHolder(KeySettingItemBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }
}
