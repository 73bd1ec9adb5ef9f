/*
 * Builds a centred message dialog from public fields the caller fills in before showing it:
 * optional icon, title with optional colour, message, OK text and whether a cancel button appears.
 * onCreateDialog inflates the layout, looks up each required view and applies the fields. It wires
 * OK and cancel to MessageClickListener with indexes 0 and 1 and returns an AlertDialog with a
 * transparent, dimmed window that ignores outside taps. onDestroyView puts the fields back to
 * their defaults, so one instance can be configured and shown again.
 */
package app.keymap.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selviro.melody.R;

import app.callback.FileQuery;
import app.util.TextHelper;

public class MessageDialog extends DialogFragment {

    /**
     * An iconResId of 0 means no icon; an empty okText keeps the text the layout gives the OK
     * button.
     */
    public int iconResId;public String title = "";public boolean showCancel = true;

    public String message = "";public String okText = "";
    
    public MessageCallback callback;public static final int DEFAULT_INT = 0;

        /**
         * A value of 0 keeps the title colour from the layout; any other value is applied as a
         * colour int.
         */
        public int titleColor;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View root = requireActivity().getLayoutInflater().inflate(R.layout.dialog_common2, null, false);
        // missingId always holds the ID currently being looked up, so when a lookup returns null,
        // the exception at the end names that first missing view.
        int missingId = R.id.iv_msg_icon;
        ImageView iconView = FileQuery.findView(root, R.id.iv_msg_icon);
        if (iconView != null) {
            missingId = R.id.msg_header_container;
            if (FileQuery.findView(root, R.id.msg_header_container) != null) {
                missingId = R.id.tv_cancel;
                View cancelView = FileQuery.findView(root, R.id.tv_cancel);
                if (cancelView != null) {
                    missingId = R.id.tv_msg;
                    TextView messageView = FileQuery.findView(root, R.id.tv_msg);
                    if (messageView != null) {
                        missingId = R.id.tv_msg_title;
                        TextView titleView = FileQuery.findView(root, R.id.tv_msg_title);
                        if (titleView != null) {
                            missingId = R.id.tv_ok;
                            TextView okView = FileQuery.findView(root, R.id.tv_ok);
                            if (okView != null) {
                                missingId = R.id.view_height_line;
                                if (FileQuery.findView(root, R.id.view_height_line) != null) {
                                    missingId = R.id.view_width_line;
                                    View widthLineView = FileQuery.findView(root, R.id.view_width_line);
                                    if (widthLineView != null) {
                                        AlertDialog.Builder viewBuilder = builder.setView(root);
                                        titleView.setText(this.title);
                                        if (this.titleColor != 0) {
                                            titleView.setTextColor(this.titleColor);
                                        }
                                        messageView.setText(this.message);
                                        if (!TextHelper.isEmpty(this.okText)) {
                                            okView.setText(this.okText);
                                        }
                                        // With an icon, both the icon and the title show; without
                                        // one, the icon is gone and the title shows unless it is
                                        // empty. Example: iconResId 0 with title "" hides both,
                                        // while a nonzero icon with title "" still shows an empty
                                        // title view.
                                        if (this.iconResId != 0) {
                                            iconView.setVisibility(View.VISIBLE);
                                            titleView.setVisibility(View.VISIBLE);
                                            iconView.setImageResource(this.iconResId);
                                        } else {
                                            iconView.setVisibility(View.GONE);
                                            titleView.setVisibility(View.VISIBLE);
                                        }
                                        if (this.iconResId == 0) {
                                            if (this.title.equals("")) {
                                                titleView.setVisibility(View.GONE);
                                            }
                                        }
                                        // Without cancel, the divider becomes INVISIBLE rather
                                        // than GONE, so it still occupies its space in the layout.
                                        if (this.showCancel) {
                                            cancelView.setVisibility(View.VISIBLE);
                                            widthLineView.setVisibility(View.VISIBLE);
                                        } else {
                                            cancelView.setVisibility(View.GONE);
                                            widthLineView.setVisibility(View.INVISIBLE);
                                        }

                                        // Index 0 marks the OK button and index 1 the cancel
                                        // button for the shared listener class.
                                        okView.setOnClickListener(new MessageClickListener(this, 0));
                                        cancelView.setOnClickListener(new MessageClickListener(this, 1));
                                        AlertDialog dialog = viewBuilder.create();
                                        // Taps outside the dialog do not dismiss it.
                                        dialog.setCanceledOnTouchOutside(false);
                                        // The transparent window background lets the layout's own
                                        // background show, and 0.4 dims the screen behind.
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        dialog.getWindow().setDimAmount(0.4f);
                                        return dialog;
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns missingId into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The callback is dropped once the view is gone, so it is not kept for a later showing.
        this.callback = null;
        this.iconResId = 0;
        this.titleColor = 0;
        this.showCancel = true;
        this.title = "";
        this.message = "";
        // okText resets to the string resource, not to the empty initial value, so a reused
        // instance sets that text explicitly.
        this.okText = getString(R.string.ok);
        // Restores cancelability that a caller may have turned off for one showing.
        setCancelable(true);
    }
}
