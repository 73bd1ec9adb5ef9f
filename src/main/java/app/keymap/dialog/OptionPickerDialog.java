/*
 * Shows a wheel picker over the caller-supplied items list, starting at defaultPosition.
 * onCreateDialog inflates the picker layout and checks that the OK button, divider and wheel
 * exist. It bundles them with the root in a FragmentHelper, styles the wheel, and gives that
 * bundle to a DialogClickListener on the OK button with code 3. The dialog has a transparent,
 * dimmed window and, unlike the message dialogs, closes on outside taps.
 */
package app.keymap.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.selviro.melody.R;

import java.util.List;

import app.helper.FragmentHelper;
import app.listener.DialogClickListener;
import app.callback.FileQuery;

public class OptionPickerDialog  extends DialogFragment {

    public PickerListener listener;

public List items;

public int defaultPosition;

    public static final int DEFAULT_INT = 0;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View root = requireActivity().getLayoutInflater().inflate(R.layout.dialog_picker, null, false);
        // missingId tracks the view being looked up, so the exception names the first one not
        // found.
        int missingId = R.id.tv_ok;
        TextView okView = FileQuery.findView(root, R.id.tv_ok);
        if (okView != null) {

            missingId = R.id.view_height_line;
            View lineView = FileQuery.findView(root, R.id.view_height_line);
            if (lineView != null) {

                missingId = R.id.wheel_option;
                OptionWheelLayout optionWheelLayout = FileQuery.findView(root, R.id.wheel_option);
                if (optionWheelLayout != null) {
                    // The layout root must be a ConstraintLayout; any other root type throws
                    // ClassCastException here.
                    ConstraintLayout rootLayout = (ConstraintLayout) root;
                    FragmentHelper pickerViews = new FragmentHelper(rootLayout,  okView, lineView, optionWheelLayout);
                    AlertDialog.Builder viewBuilder = builder.setView(rootLayout);
                    OptionWheelLayout wheel = pickerViews.wheel;
                    wheel.setIndicatorEnabled(false);
                    wheel.setCurtainEnabled(true);
                    wheel.setAtmosphericEnabled(true);
                    wheel.setCurtainColor(getContext().getColor(R.color.picker_selected_item_bg_color));
                    wheel.setCurtainCorner(1);
                    // Converts dp to pixels with rounding: at density 2.75, 5 dp gives 13.75 + 0.5
                    // = 14.25, truncated to 14 px.
                    float density = getContext().getResources().getDisplayMetrics().density;
                    wheel.setCurtainRadius((int) ((5.0f * density) + 0.5f));
                    wheel.setVisibleItemCount(3);
                    wheel.setSelectedTextBold(false);
                    wheel.setSelectedTextColor(getContext().getColor(R.color.eq_progress_bg_color));
                    wheel.setTextColor(getContext().getColor(R.color.select_item));
                    // Text sizes use scaledDensity so they follow the font scale; at 3.0, 17 sp
                    // becomes 51.5 and truncates to 51 px, and 15 sp becomes 45 px.
                    float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
                    wheel.setSelectedTextSize((int) ((17.0f * scaledDensity) + 0.5f));
                    wheel.setTextSize((int) ((scaledDensity * 15.0f) + 0.5f));
                    List list = this.items;
                    // When items is null, no data is set on the wheel, but the default position is
                    // still applied.
                    if (list != null) {
                        pickerViews.wheel.setData(list);
                    }
                    pickerViews.wheel.setDefaultPosition(this.defaultPosition);
                    // The listener receives the dialog, code 3 and the view bundle, which gives it
                    // access to the wheel.
                    okView.setOnClickListener(new DialogClickListener(this, 3, pickerViews));
                    AlertDialog dialog = viewBuilder.create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setDimAmount(0.4f);
                    return dialog;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

}
