/*
 * Inflates activity_privacy by hand into a WebViewBinding, turns on JavaScript, loads the policy
 * page and attaches a web view client and key listener, both built with kind 2. BaseActivity calls
 * createBinding, initViews, initData and initListeners in that order, so the web view exists
 * before any of it is configured.
 */
package com.selviro.melody.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.melody.R;
import com.selviro.melody.ui.base.BaseActivity;

import app.databinding.WebViewBinding;
import app.listener.BackKeyListener;
import app.listener.UrlLoadingClient;

/**
 * Shows the privacy policy page in a web view; the back key walks the page history, the arrow
 * closes the screen.
 */
public class PrivacyActivity extends BaseActivity<WebViewBinding> {
    public static final int defaultFlag = 0;

    public static final String URL = "http://www.vendor.example/privacy.html";

    @Override
    public final ViewBinding createBinding() {
        // The arrow is looked up first, then the web view. id keeps the lookup that failed, so the
        // exception names the missing view, for example web_view when only the arrow was found.
        View view = getLayoutInflater().inflate(R.layout.activity_privacy, null, false);
        int id = R.id.iv_arrow;
        ImageView ivArrow = ViewBindings.findChildViewById(view, id);
        if (ivArrow != null) {
            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(view, id);
            if (webView != null) {
                return new WebViewBinding((ConstraintLayout) view, ivArrow, webView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // JavaScript is on before the page loads, because initViews runs before initData.
        binding.webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public final void initData() {
        binding.webView.loadUrl(URL);
        // Kind 2 selects this screen's handling inside UrlLoadingClient and BackKeyListener; the
        // user-terms screen passes 3 to the same classes.
        binding.webView.setWebViewClient(new UrlLoadingClient(2));
        binding.webView.setOnKeyListener(new BackKeyListener(this, 2));
    }

    @Override
    public final void initListeners() {
        binding.imageView.setOnClickListener(v -> finish());
    }
}
