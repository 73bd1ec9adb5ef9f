package app.keymap.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.selviro.melody.R;

import app.callback.FileQuery;
import app.util.TextHelper;

/**
 * Message dialog pinned to the top of the window. It has no icon, no title colour and no callback.
 * Fields are reset in onDestroyView for reuse.
 */
public class TopMessageDialog extends DialogFragment {

    public String title = "";public boolean showCancel = true;

    public String message = "";public String okText = "";

    public static final int DEFAULT_INT = 0;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View inflate = requireActivity().getLayoutInflater().inflate(R.layout.dialog_common3, null, false);
        // The ID is recorded before each lookup so the exception at the end names the first view
        // missing from dialog_common3.
        int i = R.id.iv_msg_icon;
        ImageView imageView = (ImageView) FileQuery.findView(inflate, R.id.iv_msg_icon);
        if (imageView != null) {
            ConstraintLayout inflate2 = (ConstraintLayout) inflate;
            i = R.id.msg_header_container;
            if (((RelativeLayout) FileQuery.findView(inflate, R.id.msg_header_container)) != null) {
                i = R.id.tv_cancel;
                View findView = (TextView) FileQuery.findView(inflate, R.id.tv_cancel);
                if (findView != null) {
                    i = R.id.tv_msg;
                    TextView textView2 = (TextView) FileQuery.findView(inflate, R.id.tv_msg);
                    if (textView2 != null) {
                        i = R.id.tv_msg_title;
                        TextView textView3 = (TextView) FileQuery.findView(inflate, R.id.tv_msg_title);
                        if (textView3 != null) {
                            i = R.id.tv_ok;
                            TextView textView4 = (TextView) FileQuery.findView(inflate, R.id.tv_ok);
                            if (textView4 != null) {
                                i = R.id.view_height_line;
                                if (FileQuery.findView(inflate, R.id.view_height_line) != null) {
                                    i = R.id.view_width_line;
                                    View findView2 = FileQuery.findView(inflate, R.id.view_width_line);
                                    if (findView2 != null) {
                                        AlertDialog.Builder view = builder.setView(inflate2);
                                        textView3.setText(this.title);
                                        textView2.setText(this.message);
                                        // An empty okText keeps the button text from the layout.
                                        if (!TextHelper.isEmpty(this.okText)) {
                                            textView4.setText(this.okText);
                                        }
                                        // The icon is always GONE. The title is VISIBLE unless it
                                        // is the empty string.
                                        imageView.setVisibility(8);
                                        textView3.setVisibility(0);
                                        if (this.title.equals("")) {
                                            textView3.setVisibility(8);
                                        }
                                        if (this.showCancel) {
                                            findView.setVisibility(0);
                                            findView2.setVisibility(0);
                                        } else {
                                            findView.setVisibility(8);
                                            findView2.setVisibility(4);
                                        }

                                        // Both buttons get a TopMessageClickListener, whose two
                                        // indexes behave the same.
                                        textView4.setOnClickListener(new TopMessageClickListener(this, 0));
                                        findView.setOnClickListener(new TopMessageClickListener(this, 1));
                                        AlertDialog create = view.create();
                                        create.setCanceledOnTouchOutside(false);
                                        // 48 is Gravity.TOP, which places the dialog at the top of
                                        // the screen instead of the centre.
                                        create.getWindow().setGravity(48);
                                        create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                        create.getWindow().setDimAmount(0.4f);
                                        return create;
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // okText goes back to the R.string.ok text rather than the empty initial value.
        this.showCancel = true;
        this.title = "";
        this.message = "";
        this.okText = getString(R.string.ok);
        setCancelable(true);
    }
}
