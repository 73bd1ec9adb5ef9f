/*
 * Holds the about screen's root, back arrow and web view so its activity can use them as fields
 * instead of looking them up by id; the constructor only stores them and getRoot exposes the root.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_about_ultima: root, back arrow and web view (built by
 * AboutUltimaActivity.createBinding).
 */
public final class AboutUltimaBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivArrow;
    public final WebView webView;

    /**
     * No null checks here, so the binding is only as complete as the views passed in.
     */
    public AboutUltimaBinding(ConstraintLayout rootView, ImageView ivArrow, WebView webView) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
