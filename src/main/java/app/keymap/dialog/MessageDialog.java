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
 * Dialog with an optional icon, a title, a message, an OK button and an optional cancel button.
 * Fields are set before showing and reset in onDestroyView, so a reused instance starts from the
 * defaults.
 */
public class MessageDialog extends DialogFragment {

    public int iconResId;public String title = "";public boolean showCancel = true;

    public String message = "";public String okText = "";
    
    public MessageCallback callback;public static final int DEFAULT_INT = 0;

        public int titleColor;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View inflate = requireActivity().getLayoutInflater().inflate(R.layout.dialog_common2, null, false);
        // The ID is recorded before each lookup so the exception at the end names the first view
        // missing from dialog_common2.
        int i = R.id.iv_msg_icon;
        ImageView imageView = (ImageView) FileQuery.findView(inflate, R.id.iv_msg_icon);
        if (imageView != null) {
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
                                        AlertDialog.Builder view = builder.setView((ConstraintLayout) inflate);
                                        textView3.setText(this.title);
                                        // 0 means no custom colour, and the layout's own title
                                        // colour stays.
                                        if (this.titleColor != 0) {
                                            textView3.setTextColor(this.titleColor);
                                        }
                                        textView2.setText(this.message);
                                        // An empty okText keeps the button text from the layout.
                                        if (!TextHelper.isEmpty(this.okText)) {
                                            textView4.setText(this.okText);
                                        }
                                        // Visibility 0 is VISIBLE and 8 is GONE.
                                        if (this.iconResId != 0) {
                                            imageView.setVisibility(0);
                                            textView3.setVisibility(0);
                                            imageView.setImageResource(this.iconResId);
                                        } else {
                                            imageView.setVisibility(8);
                                            textView3.setVisibility(0);
                                        }
                                        // The title row is hidden only when there is neither an
                                        // icon nor a title. With an icon, an empty title row still
                                        // shows.
                                        if (this.iconResId == 0) {
                                            if (this.title.equals("")) {
                                                textView3.setVisibility(8);
                                            }
                                        }
                                        if (this.showCancel) {
                                            findView.setVisibility(0);
                                            findView2.setVisibility(0);
                                        } else {
                                            findView.setVisibility(8);
                                            findView2.setVisibility(4);
                                        }

                                        // Index 0 goes to the OK button and index 1 to the cancel
                                        // button.
                                        textView4.setOnClickListener(new MessageClickListener(this, 0));
                                        findView.setOnClickListener(new MessageClickListener(this, 1));
                                        AlertDialog create = view.create();
                                        // Taps outside do not close the dialog. The transparent
                                        // window background lets the layout's own shape show, and
                                        // the content behind is dimmed to 0.4.
                                        create.setCanceledOnTouchOutside(false);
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
        // The callback is dropped so it is not held once the view is gone. okText goes back to the
        // R.string.ok text, not to the empty initial value.
        this.callback = null;
        this.iconResId = 0;
        this.titleColor = 0;
        this.showCancel = true;
        this.title = "";
        this.message = "";
        this.okText = getString(R.string.ok);
        setCancelable(true);
    }
}
