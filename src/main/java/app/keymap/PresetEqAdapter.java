/*
 * Lists EQ presets as tappable names. All three row kinds inflate the same layout and bind the
 * same way: the label as text, the enabled flag as the view's selected state, and a
 * PresetRowClickListener on the name. They differ only in the code given to that listener: view
 * type 1 passes 4, 0 passes 3, and any other type passes 2. The item list is used as given and is
 * not changed here.
 */
package app.keymap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PresetRowClickListener;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.melody.R;

import java.util.List;

import app.keymap.mapping.DeviceSettings;

public final class PresetEqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed per adapter. 0 uses PresetEqHolder, 1 uses PresetEqSelectedHolder and any other value
     * uses PresetEqPlainHolder; onCreateViewHolder and onBindViewHolder must agree or the cast in onBindViewHolder
     * fails.
     */
    public final int viewType;
    /**
     * Expected to hold DeviceSettings; each entry is cast on bind.
     */
    public final List items;
    /**
     * Gets the tapped preset (a DeviceSettings) through onChanged.
     */
    public Observer callback;

    public PresetEqAdapter(int viewType, List items) {
        this.viewType = viewType;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Every branch returns the list size.
        switch (viewType) {
            case 0:
                return items.size();
            default:
                return items.size();
            case 1:
                return items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewType) {
            case 1:
                PresetEqSelectedHolder selectedHolder = (PresetEqSelectedHolder) viewHolder;
                DeviceSettings selectedItem = (DeviceSettings) items.get(position);
                TextView selectedName = selectedHolder.nameView;
                // The selected state lets the layout style the enabled preset differently.
                selectedName.setSelected(selectedItem.enabled);
                selectedName.setText(selectedItem.label);
                // Rows of view type 1 pass code 4.
                selectedName.setOnClickListener(new PresetRowClickListener(this, 4, selectedItem));
                break;
            default:
                PresetEqPlainHolder plainHolder = (PresetEqPlainHolder) viewHolder;
                DeviceSettings plainItem = (DeviceSettings) items.get(position);
                TextView plainName = plainHolder.nameView;
                plainName.setSelected(plainItem.enabled);
                plainName.setText(plainItem.label);
                // Rows of any view type other than 0 and 1 pass code 2.
                plainName.setOnClickListener(new PresetRowClickListener(this, 2, plainItem));
                break;
            case 0:
                PresetEqHolder normalHolder = (PresetEqHolder) viewHolder;
                DeviceSettings normalItem = (DeviceSettings) items.get(position);
                TextView normalName = normalHolder.nameView;
                normalName.setSelected(normalItem.enabled);
                normalName.setText(normalItem.label);
                // Rows of view type 0 pass code 3.
                normalName.setOnClickListener(new PresetRowClickListener(this, 3, normalItem));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View layoutView;
        // Picks the holder class by the adapter's fixed viewType and ignores the per-position type
        // argument.
        switch (viewType) {
            case 1:
                layoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.preset_eq_item, parent, false);
                return new PresetEqSelectedHolder(layoutView);
            default:
                layoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.preset_eq_item, parent, false);
                return new PresetEqPlainHolder(layoutView);
            case 0:
                layoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.preset_eq_item, parent, false);
                return new PresetEqHolder(layoutView);
        }
    }
}
