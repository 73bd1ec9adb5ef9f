/*
 * Builds the More screen from MoreBinding and wires its rows. The about, privacy and user-terms
 * rows and the back arrow each get a MoreClickListener told apart by its second argument, 0 to 3,
 * while live chat starts ChatliveActivity directly.
 */
package com.selviro.melody.ui;

import android.content.Intent;

import androidx.viewbinding.ViewBinding;

import com.selviro.melody.ui.base.BaseActivity;

import app.databinding.MoreBinding;
import app.listener.MoreClickListener;

/**
 * The "More" menu opened from the device list: about, privacy policy, user terms and live chat;
 * the back arrow goes back.
 */
public class MoreActivity extends BaseActivity<MoreBinding> {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final ViewBinding createBinding() {
        return MoreBinding.inflate(getLayoutInflater());
    }

    /**
     * There is nothing to prepare beyond the inflated layout, but BaseActivity still calls this
     * and initData before initListeners.
     */
    @Override
    public final void initViews() {
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListeners() {
        binding.tvAbout.setOnClickListener(new MoreClickListener(this, 0));
        binding.tvPrivacy.setOnClickListener(new MoreClickListener(this, 1));
        binding.tvUserTern.setOnClickListener(new MoreClickListener(this, 2));
        // What each kind does is decided inside MoreClickListener.
        binding.ivArrow.setOnClickListener(new MoreClickListener(this, 3));
        binding.tvLiveChat.setOnClickListener(v -> startActivity(new Intent(this, ChatliveActivity.class)));
    }
}
