/*
 * Wraps a root layout together with an integer binding type. getRoot switches on that type, but
 * every case returns the same root, and the image view passed to the constructor is not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewSwitchBinding implements ViewBinding {

    public final int bindingType;

    public final ConstraintLayout rootView;

    public ViewSwitchBinding(ConstraintLayout rootView, ImageView imageView, int bindingType) {
        this.bindingType = bindingType;
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        int bindingType = this.bindingType;
        ConstraintLayout rootView = this.rootView;
        // Every binding type shares the same root view.
        switch (bindingType) {
            default:
                return rootView;
        }
    }
}
