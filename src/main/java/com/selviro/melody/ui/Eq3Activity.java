/*
 * Shows a preset-only equalizer screen backed by DeviceAncConfig values. initData observes the
 * connection status and EQ state from EqViewModel2 and asks it to refresh its EQ info. For
 * PRODUCT_1 it builds a labelled row for each DeviceAncConfig and hides the custom and save
 * buttons. It always disables all ten band SeekBars, so the bands only display values and cannot
 * be dragged. The only listener is on the back button.
 */
package com.selviro.melody.ui;

import com.blankj.utilcode.util.BarUtils;

import app.databinding.EqBinding;

import android.util.Log;
import android.view.View;

import app.device.DeviceManager;

import com.selviro.melody.R;
import com.selviro.melody.ui.base.BaseActivity;

import app.callback.CallbackDispatcher;

import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

import app.listener.Eq3Observer;

import app.keymap.PresetEqAdapter;

import app.device2.EqViewModel2;
import app.device2.DeviceModelViewModel2;

import app.eqconfig.DeviceAncConfig;

import app.keymap.mapping.DeviceSettings;

import app.product.ProductType;

import androidx.lifecycle.ViewModelProvider;

/**
 * 【EQ预设Activity】提供预定义的EQ预设模式供用户快速切换，
 * 如摇滚、古典等音乐风格的预设均衡器设置。
 */
public class Eq3Activity extends BaseActivity<EqBinding> {

    public EqViewModel2 viewModel;
    /**
     * Filled from DeviceAncConfig.values() in enum order. Each entry becomes one list row when the
     * product is PRODUCT_1.
     */
    public DeviceAncConfig[] presets;
    public PresetEqAdapter presetAdapter;
    public ArrayList presetItems;

    @Override // com.selviro.melody.ui.base.BaseActivity
    public final ViewBinding createBinding() {
        return EqBinding.inflate(getLayoutInflater());
    }

    @Override // com.selviro.melody.ui.base.BaseActivity
    public final void initData() {
        BarUtils.setStatusBarLightMode(getWindow(), true);

        DeviceModelViewModel2 deviceModelViewModel = new ViewModelProvider(this).get(DeviceModelViewModel2.class);
        deviceModelViewModel.getConnectStatus().observe(this, new Eq3Observer(this, 0));

        EqViewModel2 viewModel = new ViewModelProvider(this).get(EqViewModel2.class);
        this.viewModel = viewModel;
        // The EQ state observer is registered before refreshEqInfo is called, so the result of
        // that refresh goes through this observer.
        viewModel.getEqState().observe(this, new Eq3Observer(this, 1));
        this.presetItems = new ArrayList();
        this.presets = DeviceAncConfig.values();
        this.viewModel.refreshEqInfo();

        // Only PRODUCT_1 fills the preset list and hides the custom and action buttons (GONE).
        // For any other product presetItems stays empty, so the list shows nothing.
        if (DeviceManager.instance.getCurrentProductType() == ProductType.PRODUCT_1) {
            this.binding.customButton.setVisibility(View.GONE);
            this.binding.saveButton.setVisibility(View.GONE);
            for (DeviceAncConfig config : this.presets) {
                DeviceSettings item = new DeviceSettings();
                item.ancConfig = config;
                String label = null;
                // Labels are chosen by ordinal. Ordinals 0 to 8 each get one string, and any
                // ordinal above 8 leaves label null.
                switch (config.ordinal()) {
                    case 0:
                        label = getString(R.string.nature);
                        break;
                    case 1:
                        label = getString(R.string.low_power);
                        break;
                    case 2:
                        label = getString(R.string.increase);
                        break;
                    case 3:
                        label = getString(R.string.classical_music);
                        break;
                    case 4:
                        label = getString(R.string.blue);
                        break;
                    case 5:
                        label = getString(R.string.country_music);
                        break;
                    case 6:
                        label = getString(R.string.rock);
                        break;
                    case 7:
                        label = getString(R.string.burst_volume);
                        break;
                    case 8:
                        label = getString(R.string.ultra_high);
                        break;
                }
                item.label = label;
                this.presetItems.add(item);
            }
        }
        Log.i("99998888", this.presetItems.toString());
        // Adapter variant 1 with a CallbackDispatcher callback, unlike the other EQ screens, which
        // use PresetCallback.
        PresetEqAdapter presetAdapter = new PresetEqAdapter(1, this.presetItems);
        this.presetAdapter = presetAdapter;
        presetAdapter.callback = new CallbackDispatcher(13, this);
        this.binding.presetList.setAdapter(presetAdapter);
        // The bands are disabled unconditionally after the list is set up, whatever the product
        // type.
        Log.i("998899889988", String.valueOf(false));
        this.binding.bands.band1.setEnabled(false);
        this.binding.bands.band2.setEnabled(false);
        this.binding.bands.band3.setEnabled(false);
        this.binding.bands.band4.setEnabled(false);
        this.binding.bands.band5.setEnabled(false);
        this.binding.bands.band6.setEnabled(false);
        this.binding.bands.band7.setEnabled(false);
        this.binding.bands.band8.setEnabled(false);
        this.binding.bands.band9.setEnabled(false);
        this.binding.bands.band10.setEnabled(false);
    }

    @Override // com.selviro.melody.ui.base.BaseActivity
    public final void initListeners() {
        this.binding.backButton.setOnClickListener(new com.google.android.material.textfield.CloseOrFindClickListener(5, this));
    }

    @Override // com.selviro.melody.ui.base.BaseActivity
    public final void initViews() {
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Maps a gain in -10 to 10 onto progress 0 to 100 and truncates toward zero. For example, -10
     * gives 0, 10 gives 100, and 3.3 gives 66.5, which becomes 66.
     */
    public final int valueToProgress(float gain) {
        return (int) (((gain - -10.0f) / 20.0f) * 100.0f);
    }

    public static final int DEFAULT_FLAG = 0;
}
