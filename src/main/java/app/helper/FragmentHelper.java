package app.helper;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

/**
 * The views of dialog_picker, as OptionPickerDialog looks them up; the OK click reads the wheel
 * from here.
 */
public final class FragmentHelper {
    public final ConstraintLayout root;
    public final TextView okView;
    public final View lineView;
    public final OptionWheelLayout wheel;

    public FragmentHelper(ConstraintLayout root, TextView okView, View lineView, OptionWheelLayout wheel) {
        this.root = root;
        this.okView = okView;
        this.lineView = lineView;
        this.wheel = wheel;
    }
}
