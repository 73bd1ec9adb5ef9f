/*
 * Shows a fixed web page in a WebView with JavaScript turned on, with a back arrow that closes the
 * screen. createBinding inflates the layout, checks its required views and builds the binding that
 * the other three methods use.
 */
package com.selviro.melody.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selviro.melody.R;
import com.selviro.melody.ui.base.BaseActivity;

import app.databinding.AboutUltimaBinding;
import com.blankj.utilcode.util.BarUtils;
import androidx.viewbinding.ViewBinding;
import app.listener.BackKeyListener;
import app.listener.UrlLoadingClient;
import viewlookup.ViewLookup;

public class AboutUltimaActivity extends BaseActivity<AboutUltimaBinding> {
    /**
     * Assigned in the static block, and FLAGS copies it, so both are 0.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public static final int FLAGS = DEFAULT_VALUE;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_about_ultima, null, false);
        // id always holds the view being checked, so when any lookup returns null the chain falls
        // through and the error names that view. title_bar and tv_title must exist but are not
        // kept in the binding.
        int id = R.id.iv_arrow;
        ImageView ivArrow = ViewLookup.findChildViewById(view, R.id.iv_arrow);
        if (ivArrow != null) {
            id = R.id.title_bar;
            if (ViewLookup.findChildViewById(view, R.id.title_bar) != null) {
                id = R.id.tv_title;
                if (ViewLookup.findChildViewById(view, R.id.tv_title) != null) {
                    id = R.id.web_view;
                    WebView webView = ViewLookup.findChildViewById(view, R.id.web_view);
                    if (webView != null) {
                        return new AboutUltimaBinding((ConstraintLayout) view, ivArrow, webView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        binding.webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public final void initData() {
        BarUtils.transparentStatusBar(getWindow());

        binding.webView.loadUrl("http://www.vendor.example/%E5%85%B3%E4%BA%8E%E6%88%91%E4%BB%AC.html");
        // The client and key listener are given 0 here, while the chat screen gives them 1.
        binding.webView.setWebViewClient(new UrlLoadingClient(0));
        binding.webView.setOnKeyListener(new BackKeyListener(this, 0));
    }

    @Override
    public final void initListeners() {
        binding.ivArrow.setOnClickListener(v -> finish());
    }

}
