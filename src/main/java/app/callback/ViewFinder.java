package app.callback;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Finds a view by id below a root view (the view-binding lookup), or null.
 */
public final class ViewFinder {

    public static <T extends View> T findView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
