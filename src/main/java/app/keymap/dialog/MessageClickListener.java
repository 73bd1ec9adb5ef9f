package app.keymap.dialog;

import android.view.View;

/**
 * Button clicks of a MessageDialog. Index 0 is OK and index 1 is cancel; both close the dialog and
 * then tell its callback, if one is set.
 */
public final class MessageClickListener implements View.OnClickListener {
    public final int index;
    public final MessageDialog owner;

    public MessageClickListener(MessageDialog messageDialog, int index) {
        this.index = index;
        this.owner = messageDialog;
    }

    @Override
    public final void onClick(View view) {
        // Read before dismissing, since onDestroyView clears the callback.
        MessageCallback callback = this.owner.callback;
        this.owner.dismiss();
        if (callback == null) {
            return;
        }
        switch (this.index) {
            case 0:
                callback.onConfirm();
                return;
            default:
                callback.onCancel();
                return;
        }
    }
}
