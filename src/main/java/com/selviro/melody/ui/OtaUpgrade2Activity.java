package com.selviro.melody.ui;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.selviro.melody.R;
import com.selviro.melody.ui.base.BaseActivity;

import app.databinding.OtaUpgradeBinding;
import app.device2.OtaViewModel;
import app.listener.OtaUpgrade2ClickListener;

/**
 * Firmware update of RCSP earbuds through the vendor OTA (OtaViewModel's BleOtaManager, firmware
 * asset update.ufw). Shows the device's version and whether the bundled one is newer; the button
 * (OtaUpgrade2ClickListener kind 1) starts the update and then shows its progress and result, the
 * arrow (kind 0) closes the screen.
 */
public final class OtaUpgrade2Activity extends BaseActivity<OtaUpgradeBinding> {
    public static int defaultFlag;
    /** The version the bundled firmware brings. */
    public static final String LATEST_VERSION = "V1.1.3.2";

    public OtaViewModel viewModel;
    public String deviceVersion;

    @Override
    public ViewBinding createBinding() {
        return OtaUpgradeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        viewModel = new ViewModelProvider(this).get(OtaViewModel.class);
    }

    @Override
    public void initData() {
        showVersion();
    }

    /** The device's version against the bundled one: the button is enabled only for an older device. */
    public void showVersion() {
        deviceVersion = viewModel.getFirmwareVersion();
        binding.textView5.setText(deviceVersion);
        boolean older = OtaUpgradeActivity.compareVersion(deviceVersion, LATEST_VERSION) < 0;
        int detail = older ? View.VISIBLE : View.GONE;
        binding.textView6.setText(older ? R.string.has_new_version_to_update : R.string.latest_version);
        binding.textview2.setVisibility(detail);
        binding.textview3.setVisibility(detail);
        binding.textview4.setVisibility(detail);
        binding.textview7.setVisibility(detail);
        binding.textView8.setVisibility(detail);
        binding.dateUpdate.setText(older ? R.string.ota_update_now : R.string.latest_version);
        binding.dateUpdate.setEnabled(older);
    }

    @Override
    public void initListeners() {
        binding.ivArrow.setOnClickListener(new OtaUpgrade2ClickListener(this, 0));
        binding.dateUpdate.setOnClickListener(new OtaUpgrade2ClickListener(this, 1));
    }
}
