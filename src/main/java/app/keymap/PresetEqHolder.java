/*
 * Holder for preset rows of view type 0; it keeps the tv_name text view.
 */
package app.keymap;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.melody.R;

public final class PresetEqHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;

    public PresetEqHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.tv_name);
    }
}
