/*
 * Keeps link navigation inside the same WebView for modes 0, 2 and 3 by loading the URL directly
 * and reporting it handled. Mode 1, and any other value, falls back to WebViewClient's default
 * decision.
 */
package app.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlLoadingClient extends WebViewClient {
    public final int mode;

    public UrlLoadingClient( int mode) {
        this.mode = mode;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (mode){
            case 0:
                view.loadUrl(url);
                return true;
            case 1:
                break;
            case 2:
                view.loadUrl(url);
                return true;
            case 3:
                view.loadUrl(url);
                return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

}
