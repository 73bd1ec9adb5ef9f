package com.selviro.melody.ui;

import com.blankj.utilcode.util.BarUtils;

import app.databinding.EqBinding;

import android.util.Log;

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
    public DeviceAncConfig[] presets;
    public PresetEqAdapter bandAdapter;
    public ArrayList bandItems;

    @Override // com.selviro.melody.ui.base.BaseActivity
    public final ViewBinding createBinding() {
        return EqBinding.inflate(getLayoutInflater());
    }

    @Override // com.selviro.melody.ui.base.BaseActivity
    public final void initData() {
        BarUtils.setStatusBarLightMode(getWindow(), true);

        DeviceModelViewModel2 deviceModelViewModel = (DeviceModelViewModel2) new ViewModelProvider(this).get(DeviceModelViewModel2.class);
        deviceModelViewModel.getConnectStatus().observe(this, new Eq3Observer(this, 0));

        EqViewModel2 viewModel = (EqViewModel2) new ViewModelProvider(this).get(EqViewModel2.class);
        this.viewModel = viewModel;
        viewModel.getEqState().observe(this, new Eq3Observer(this, 1));
        this.bandItems = new ArrayList();
        // The preset list comes from DeviceAncConfig, not from the EQ enums used by the other EQ
        // screens.
        this.presets = DeviceAncConfig.values();
        this.viewModel.refreshEqInfo();

        // Only PRODUCT_1 fills the preset list and hides the custom and action buttons (8 is
        // View.GONE). For any other product bandItems stays empty, so the list shows nothing.
        if (DeviceManager.instance.getCurrentProductType() == ProductType.PRODUCT_1) {
            ((EqBinding) this.binding).customButton.setVisibility(8);
            ((EqBinding) this.binding).saveButton.setVisibility(8);
            for (DeviceAncConfig config : this.presets) {
                DeviceSettings item = new DeviceSettings();
                item.ancConfig = config;
                String str = null;
                // Labels are picked by ordinal 0..8, so reordering DeviceAncConfig changes the
                // labels. Any other ordinal leaves the label null.
                switch (config.ordinal()) {
                    case 0:
                        str = getString(R.string.nature);
                        break;
                    case 1:
                        str = getString(R.string.low_power);
                        break;
                    case 2:
                        str = getString(R.string.increase);
                        break;
                    case 3:
                        str = getString(R.string.classical_music);
                        break;
                    case 4:
                        str = getString(R.string.blue);
                        break;
                    case 5:
                        str = getString(R.string.country_music);
                        break;
                    case 6:
                        str = getString(R.string.rock);
                        break;
                    case 7:
                        str = getString(R.string.burst_volume);
                        break;
                    case 8:
                        str = getString(R.string.ultra_high);
                        break;
                }
                item.label = str;
                this.bandItems.add(item);
            }
        }
        Log.i("99998888", this.bandItems.toString());
        // Adapter variant 1 is used for this preset-only screen.
        PresetEqAdapter bandAdapter = new PresetEqAdapter(1, this.bandItems);
        this.bandAdapter = bandAdapter;
        bandAdapter.callback = new CallbackDispatcher(13, this);
        ((EqBinding) this.binding).presetList.setAdapter(bandAdapter);
        // All ten sliders are disabled on this screen and no seek listeners are attached, so gains
        // can only change through presets.
        Log.i("998899889988", String.valueOf(false));
        ((EqBinding) this.binding).bands.band1.setEnabled(false);
        ((EqBinding) this.binding).bands.band2.setEnabled(false);
        ((EqBinding) this.binding).bands.band3.setEnabled(false);
        ((EqBinding) this.binding).bands.band4.setEnabled(false);
        ((EqBinding) this.binding).bands.band5.setEnabled(false);
        ((EqBinding) this.binding).bands.band6.setEnabled(false);
        ((EqBinding) this.binding).bands.band7.setEnabled(false);
        ((EqBinding) this.binding).bands.band8.setEnabled(false);
        ((EqBinding) this.binding).bands.band9.setEnabled(false);
        ((EqBinding) this.binding).bands.band10.setEnabled(false);
    }

    @Override // com.selviro.melody.ui.base.BaseActivity
    public final void initListeners() {
        ((EqBinding) this.binding).backButton.setOnClickListener(new com.google.android.material.textfield.b_2(5, this));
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
     * Same mapping as the other EQ screens: -10..+10 to 0..100, e.g. 0.0 gives 50.
     */
    public final int valueToProgress(float f) {
        return (int) (((f - -10.0f) / 20.0f) * 100.0f);
    }

    public static final int DEFAULT_FLAG = 0;
}
