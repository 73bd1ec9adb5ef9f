/*
 * Builds a message dialog pinned to the top of the screen from public title, message, OK text and
 * showCancel fields that are set before showing. onCreateDialog follows the same view-lookup chain
 * as MessageDialog, always hides the icon, and hides the title when it is empty. Both buttons get
 * a TopMessageClickListener, which only dismisses, so no result reaches the caller. onDestroyView
 * restores the field defaults for reuse.
 */
package app.keymap.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selviro.melody.R;

import app.callback.FileQuery;
import app.util.TextHelper;

public class TopMessageDialog extends DialogFragment {

    public String title = "";public boolean showCancel = true;

    /**
     * An empty okText keeps the layout's own OK text.
     */
    public String message = "";public String okText = "";

    public static final int DEFAULT_INT = 0;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View root = requireActivity().getLayoutInflater().inflate(R.layout.dialog_common3, null, false);
        // missingId always holds the ID being looked up, so the exception at the end names the
        // first view that was not found.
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
                                        messageView.setText(this.message);
                                        if (!TextHelper.isEmpty(this.okText)) {
                                            okView.setText(this.okText);
                                        }
                                        // There is no icon field here, so the icon is always
                                        // hidden; the title shows unless it is the empty string.
                                        iconView.setVisibility(View.GONE);
                                        titleView.setVisibility(View.VISIBLE);
                                        if (this.title.equals("")) {
                                            titleView.setVisibility(View.GONE);
                                        }
                                        // Without cancel, the divider goes INVISIBLE rather than
                                        // GONE, keeping its space in the layout.
                                        if (this.showCancel) {
                                            cancelView.setVisibility(View.VISIBLE);
                                            widthLineView.setVisibility(View.VISIBLE);
                                        } else {
                                            cancelView.setVisibility(View.GONE);
                                            widthLineView.setVisibility(View.INVISIBLE);
                                        }

                                        // Index 0 is OK and index 1 is cancel, though the listener
                                        // dismisses the dialog in both cases.
                                        okView.setOnClickListener(new TopMessageClickListener(this, 0));
                                        cancelView.setOnClickListener(new TopMessageClickListener(this, 1));
                                        AlertDialog dialog = viewBuilder.create();
                                        dialog.setCanceledOnTouchOutside(false);
                                        // Gravity.TOP places the dialog at the top of the screen
                                        // instead of the centre.
                                        dialog.getWindow().setGravity(Gravity.TOP);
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
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.showCancel = true;
        this.title = "";
        this.message = "";
        // okText resets to the string resource instead of the empty initial value.
        this.okText = getString(R.string.ok);
        setCancelable(true);
    }
}
