/*
 * Holder for preset rows of view types other than 0 and 1; it keeps the tv_name text view.
 */
package app.keymap;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.melody.R;

public final class PresetEqPlainHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;

    public PresetEqPlainHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.tv_name);
    }
}
