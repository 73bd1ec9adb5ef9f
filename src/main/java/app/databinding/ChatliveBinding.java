/*
 * Gives the live-chat screen typed fields for its root, back arrow and web view; nothing is looked
 * up or created here, and getRoot simply returns the stored root layout.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_chatlive: root, back arrow and web view (built by
 * ChatliveActivity.createBinding).
 */
public final class ChatliveBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivArrow;
    public final WebView webView;

    /**
     * Each argument is stored as given, with no null or type checks.
     */
    public ChatliveBinding(ConstraintLayout rootView, ImageView ivArrow, WebView webView) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
