/*
 * Inflates activity_user_tern by hand into a WebPageBinding, enables JavaScript, loads the terms
 * page and attaches a web view client and key listener, both built with kind 3. BaseActivity calls
 * createBinding, initViews, initData and initListeners in that order, so the web view is ready
 * before it is set up.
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

import app.databinding.WebPageBinding;
import app.listener.BackKeyListener;
import app.listener.UrlLoadingClient;

/**
 * Shows the user terms page in a web view; the back key walks the page history, the arrow
 * closes the screen.
 */
public class UserTernActivity extends BaseActivity<WebPageBinding> {
    public static final int FLAGS = 0;

    public static final String URL = "http://www.vendor.example/user_terms.html";

    @Override
    public final ViewBinding createBinding() {
        // The arrow is checked first, then the web view. id ends up holding the first lookup that
        // failed, so the message names it, for example iv_arrow when the arrow is absent.
        View view = getLayoutInflater().inflate(R.layout.activity_user_tern, null, false);
        int id = R.id.iv_arrow;
        ImageView ivArrow = ViewBindings.findChildViewById(view, id);
        if (ivArrow != null) {
            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(view, id);
            if (webView != null) {
                return new WebPageBinding((ConstraintLayout) view, ivArrow, webView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // This runs before initData, so the terms page loads with JavaScript already enabled.
        binding.webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public final void initData() {
        binding.webView.loadUrl(URL);
        // Kind 3 picks this screen's branch in UrlLoadingClient and BackKeyListener; the privacy
        // screen uses 2.
        binding.webView.setWebViewClient(new UrlLoadingClient(3));
        binding.webView.setOnKeyListener(new BackKeyListener(this, 3));
    }

    @Override
    public final void initListeners() {
        binding.imageView.setOnClickListener(v -> finish());
    }
}
