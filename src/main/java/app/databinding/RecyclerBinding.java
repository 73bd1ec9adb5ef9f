/*
 * Holds a screen's root layout together with its image view and RecyclerView. The constructor
 * stores the references exactly as given without lookups or checks, and getRoot returns the stored
 * root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView imageView;

    public final RecyclerView recyclerView;

    public RecyclerBinding(ConstraintLayout rootView, ImageView imageView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
