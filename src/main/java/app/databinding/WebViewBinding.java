/*
 * Holds a screen's root layout, an image view and a WebView. The constructor keeps the references
 * as passed, performing no lookups or checks, and getRoot returns the stored root.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView imageView;

    public final WebView webView;

    public WebViewBinding(ConstraintLayout rootView, ImageView imageView, WebView webView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.webView = webView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
