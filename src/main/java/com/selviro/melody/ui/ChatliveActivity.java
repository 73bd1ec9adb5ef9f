/*
 * Opens a fixed https chat link in a WebView with JavaScript on, with a back arrow that finishes
 * the screen. Only the arrow and the WebView are required in the layout, and if either is missing
 * createBinding throws naming it.
 */
package com.selviro.melody.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selviro.melody.R;
import com.selviro.melody.ui.base.BaseActivity;

import app.databinding.ChatliveBinding;
import androidx.viewbinding.ViewBinding;
import app.listener.BackKeyListener;
import app.listener.UrlLoadingClient;
import viewlookup.ViewLookup;

public class ChatliveActivity extends BaseActivity<ChatliveBinding> {
    /**
     * Set to 0 in the static block and copied into FLAGS.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public static final int FLAGS = DEFAULT_VALUE;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_chatlive, null, false);
        // id is moved forward before each lookup, so the exception reports the first missing view.
        int id = R.id.iv_arrow;
        ImageView ivArrow = ViewLookup.findChildViewById(view, R.id.iv_arrow);
        if (ivArrow != null) {
            id = R.id.web_view;
            WebView webView = ViewLookup.findChildViewById(view, R.id.web_view);
            if (webView != null) {
                return new ChatliveBinding((ConstraintLayout) view, ivArrow, webView);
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
        binding.webView.loadUrl("https://wa.me/15550100000");
        // Passes 1 to the shared client and key listener, where the about screen passes 0.
        binding.webView.setWebViewClient(new UrlLoadingClient(1));
        binding.webView.setOnKeyListener(new BackKeyListener(this, 1));
    }

    @Override
    public final void initListeners() {
        binding.ivArrow.setOnClickListener(v -> finish());
    }

}
