/*
 * Handles clicks on TopMessageDialog's buttons: it stores the owning dialog and the button index
 * it was given (0 for OK, 1 for cancel), and each click dismisses the owner whatever the index.
 */
package app.keymap.dialog;

import android.view.View;

public final class TopMessageClickListener implements View.OnClickListener {
    public final int index;
    public final TopMessageDialog owner;

    public TopMessageClickListener(TopMessageDialog topMessageDialog, int index) {
        this.index = index;
        this.owner = topMessageDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.owner.dismiss();
                return;
            default:
                this.owner.dismiss();
                return;
        }
    }
}
