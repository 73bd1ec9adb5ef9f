// Stand-in for AndroidPicker's ModalDialog (com.github.gzuliyujiang, not served here): a plain
// dialog with a title view. The app only sets the title text, through getTitleView()
// (android.support.v4.media.TaskRunnable kind 5).
package com.github.gzuliyujiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class ModalDialog extends Dialog {

    private final TextView titleView;

    public ModalDialog(Context context) {
        super(context);
        titleView = new TextView(context);
        setContentView(titleView);
    }

    public TextView getTitleView() {
        return titleView;
    }
}
