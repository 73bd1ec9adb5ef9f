/*
 * Finds and holds the views of the EQ layout. inflate builds the view tree, looks up each required
 * view by id in a fixed order, and either returns a binding over all of them or throws with the
 * name of the first view it could not find. The ten sliders are grouped in the nested Bands
 * holder, which copies them out of an array by position.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.melody.R;

/**
 * Binding of activity_eq, shared by the three EQ screens: back arrow, preset list, the ten band
 * sliders (bands.band1..band10, 31 Hz to 16 kHz), the reset (custom) button and the save button.
 */
public final class EqBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView backButton;
    public final RecyclerView presetList;
    public final Bands bands;
    public final Button customButton;
    public final Button saveButton;

    /** The ten band sliders, progress 0..100 for -10..+10 dB. */
    public static final class Bands {
        public final SeekBar band1;
        public final SeekBar band2;
        public final SeekBar band3;
        public final SeekBar band4;
        public final SeekBar band5;
        public final SeekBar band6;
        public final SeekBar band7;
        public final SeekBar band8;
        public final SeekBar band9;
        public final SeekBar band10;

        /**
         * Index 0 goes to band1 and index 9 to band10; the array needs at least ten entries or
         * this throws, and later changes to the array do not reach the fields.
         */
        public Bands(SeekBar[] b) {
            band1 = b[0];
            band2 = b[1];
            band3 = b[2];
            band4 = b[3];
            band5 = b[4];
            band6 = b[5];
            band7 = b[6];
            band8 = b[7];
            band9 = b[8];
            band10 = b[9];
        }
    }

    public EqBinding(ConstraintLayout rootView, ImageView backButton, RecyclerView presetList, Bands bands,
                     Button customButton, Button saveButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.presetList = presetList;
        this.bands = bands;
        this.customButton = customButton;
        this.saveButton = saveButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static EqBinding inflate(LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the caller must add getRoot() to its own
        // hierarchy.
        View view = inflater.inflate(R.layout.activity_eq, null, false);
        int[] bandIds = {R.id.sb_band1, R.id.sb_band2, R.id.sb_band3, R.id.sb_band4, R.id.sb_band5,
                R.id.sb_band6, R.id.sb_band7, R.id.sb_band8, R.id.sb_band9, R.id.sb_band10};
        // id tracks the lookup in progress (for the sliders it is set only when one is missing),
        // so the exception at the end names the view that was missing.
        int id = R.id.iv_back;
        ImageView backButton = ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = R.id.rv_preset;
            RecyclerView presetList = ViewBindings.findChildViewById(view, id);
            if (presetList != null) {
                SeekBar[] seekBars = new SeekBar[10];
                // The loop stops at the first missing slider and records its id; for example, if
                // sb_band4 is absent it stops at i = 3 with id = sb_band4.
                for (int i = 0; i < 10; i++) {
                    seekBars[i] = ViewBindings.findChildViewById(view, bandIds[i]);
                    if (seekBars[i] == null) {
                        id = bandIds[i];
                        break;
                    }
                }
                // Because the loop breaks at the first gap, seekBars[9] is non-null only when all
                // ten were found, so this one check covers the whole set.
                if (seekBars[9] != null) {
                    id = R.id.bt_custom;
                    Button customButton = ViewBindings.findChildViewById(view, id);
                    if (customButton != null) {
                        id = R.id.bt_save;
                        Button saveButton = ViewBindings.findChildViewById(view, id);
                        if (saveButton != null) {
                            // The cast assumes the layout's root is a ConstraintLayout; any other
                            // root type fails here with a ClassCastException.
                            return new EqBinding((ConstraintLayout) view, backButton, presetList,
                                    new Bands(seekBars), customButton, saveButton);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
