package app.keymap;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.v1_2;

import com.selviro.melody.R;

/**
 * Row for viewType 0; caches the tv_name view.
 */
public final class PresetEqHolder extends v1_2 {

    public final TextView nameView;

    public PresetEqHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.tv_name);
    }
}
