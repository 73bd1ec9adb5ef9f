/*
 * Shows an editable ten-band equalizer screen whose preset list comes from EqPreset values.
 * initData observes connection status and EQ state from EqViewModel2, requests a refresh, and
 * builds the labelled preset rows. For PRODUCT_1 those rows leave out presets with code 6 or 7.
 * initListeners attaches one shared SeekBar listener to all bands and handlers for the back, save
 * and custom buttons. Gains in -10 to 10 and SeekBar progress from 0 to 100 are converted by
 * valueToProgress and progressToValue, and getPresetName picks each row's label from the preset's
 * ordinal and the product type.
 */
package com.selviro.melody.ui;

import com.blankj.utilcode.util.BarUtils;

import app.databinding.EqBinding;

import android.util.Log;
import android.view.View;

import app.device.DeviceManager;

import com.selviro.melody.R;
import com.selviro.melody.ui.base.BaseActivity;

import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

import app.listener.EqSeekBarListener;
import app.listener.EqClickListener;
import app.listener.EqViewObserver;

import app.keymap.PresetEqAdapter;

import app.device2.EqViewModel2;
import app.device2.DeviceModelViewModel2;

import app.product.ProductType;

import app.model.EqPreset;

import app.keymap.mapping.DeviceSettings;

import preset.PresetCallback;

import androidx.lifecycle.ViewModelProvider;

/**
 * 【EQ均衡器Activity】允许用户自定义耳机的10段均衡器(EQ)参数，
 * 调整各频段的增益值来改变耳机的音效风格。
 */
public class EqActivity extends BaseActivity<EqBinding> {

    public EqViewModel2 viewModel;
    public EqPreset[] presets;
    public EqPreset selectedPreset;
    /**
     * A single instance is shared by every band SeekBar. Android passes the changed SeekBar to
     * each callback, so the listener can tell the bands apart.
     */
    public final EqSeekBarListener seekBarListener = new EqSeekBarListener(this, 2);
    public PresetEqAdapter presetAdapter;
    /**
     * Rows are in EqPreset enum order, minus any presets filtered out for PRODUCT_1. The list is
     * shared by reference with presetAdapter.
     */
    public ArrayList<DeviceSettings> presetItems;

    @Override // com.selviro.melody.ui.base.BaseActivity
    public final ViewBinding createBinding() {
        return EqBinding.inflate(getLayoutInflater());
    }

    @Override // com.selviro.melody.ui.base.BaseActivity
    public final void initData() {
        BarUtils.setStatusBarLightMode(getWindow(), true);

        DeviceModelViewModel2 deviceModelViewModel = new ViewModelProvider(this).get(DeviceModelViewModel2.class);
        deviceModelViewModel.getConnectStatus().observe(this, new EqViewObserver(this, 0));

        EqViewModel2 viewModel = new ViewModelProvider(this).get(EqViewModel2.class);
        this.viewModel = viewModel;
        // The EQ state observer is registered before refreshEqInfo, so the refreshed state is
        // delivered through this observer.
        viewModel.getEqState().observe(this, new EqViewObserver(this, 1));
        this.presetItems = new ArrayList<>();
        this.presets = EqPreset.values();
        this.viewModel.refreshEqInfo();

        // PRODUCT_1 hides the custom button and drops the actions with code 6 or 7. Other products
        // show the button and list every action.
        if (DeviceManager.instance.getCurrentProductType() == ProductType.PRODUCT_1) {
            this.binding.customButton.setVisibility(View.GONE);

            for (EqPreset preset : presets) {
                Log.i("99998888", preset.toString());
                // Filtering uses the preset's code field, while getPresetName labels by ordinal. A
                // preset with ordinal 6 but a different code would still be listed, labelled
                // custom 1.
                int code = preset.code;
                if (code != 6 && code != 7) {
                    DeviceSettings item = new DeviceSettings();
                    item.uiConfig = preset;
                    item.label = getPresetName(preset);
                    this.presetItems.add(item);
                }
            }
        } else {
            // The custom button is set VISIBLE explicitly, so this branch does not depend on the
            // layout's default visibility.
            this.binding.customButton.setVisibility(View.VISIBLE);
            for (EqPreset preset : presets) {
                Log.i("99998888", preset.toString());
                DeviceSettings item = new DeviceSettings();
                item.uiConfig = preset;
                item.label = getPresetName(preset);
                this.presetItems.add(item);
            }
        }

        Log.i("99998888", this.presetItems.toString());
        // Adapter variant 2 is used for this screen's EqPreset presets.
        PresetEqAdapter presetAdapter = new PresetEqAdapter(2, this.presetItems);
        this.presetAdapter = presetAdapter;
        presetAdapter.callback = new PresetCallback(9, this);
        this.binding.presetList.setAdapter(presetAdapter);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override // com.selviro.melody.ui.base.BaseActivity
    public final void initListeners() {
        this.binding.backButton.setOnClickListener(new com.google.android.material.textfield.CloseOrFindClickListener(6, this));
        this.binding.saveButton.setOnClickListener(new EqClickListener(this, 0));
        this.binding.customButton.setOnClickListener(new EqClickListener(this, 1));
        // All ten bands report to the same listener instance.
        this.binding.bands.band1.setOnSeekBarChangeListener(this.seekBarListener);
        this.binding.bands.band2.setOnSeekBarChangeListener(this.seekBarListener);
        this.binding.bands.band3.setOnSeekBarChangeListener(this.seekBarListener);
        this.binding.bands.band4.setOnSeekBarChangeListener(this.seekBarListener);
        this.binding.bands.band5.setOnSeekBarChangeListener(this.seekBarListener);
        this.binding.bands.band6.setOnSeekBarChangeListener(this.seekBarListener);
        this.binding.bands.band7.setOnSeekBarChangeListener(this.seekBarListener);
        this.binding.bands.band8.setOnSeekBarChangeListener(this.seekBarListener);
        this.binding.bands.band9.setOnSeekBarChangeListener(this.seekBarListener);
        this.binding.bands.band10.setOnSeekBarChangeListener(this.seekBarListener);
    }

    @Override // com.selviro.melody.ui.base.BaseActivity
    public final void initViews() {
    }

    /**
     * Turns all ten band SeekBars on or off together. It is public, so this screen's listeners can
     * lock or unlock editing.
     */
    public final void setBandsEnabled(boolean enabled) {
        Log.i("998899889988", String.valueOf(enabled));
        this.binding.bands.band1.setEnabled(enabled);
        this.binding.bands.band2.setEnabled(enabled);
        this.binding.bands.band3.setEnabled(enabled);
        this.binding.bands.band4.setEnabled(enabled);
        this.binding.bands.band5.setEnabled(enabled);
        this.binding.bands.band6.setEnabled(enabled);
        this.binding.bands.band7.setEnabled(enabled);
        this.binding.bands.band8.setEnabled(enabled);
        this.binding.bands.band9.setEnabled(enabled);
        this.binding.bands.band10.setEnabled(enabled);
    }

    /**
     * Maps a gain in -10 to 10 onto progress 0 to 100 with truncation. For example, 0 gives 50,
     * and -2.5 gives 37.5, which becomes 37.
     */
    public final int valueToProgress(float gain) {
        return (int) (((gain - -10.0f) / 20.0f) * 100.0f);
    }

    /**
     * Inverse mapping in double precision. For example, 37 gives 0.37 × 20 − 10 = -2.6, so -2.5
     * comes back as -2.6 after a round trip through valueToProgress.
     */
    public final float progressToValue(int progress) {
        return (float) ((((double) progress) * 0.01d * 20.0d) - 10.0d);
    }

    /**
     * Returns ten gains in band order, with index 0 from band1, each converted with
     * progressToValue.
     */
    public static float[] getBandValues(EqActivity eqActivity) {
        return new float[]{
            eqActivity.progressToValue(eqActivity.binding.bands.band1.getProgress()),
            eqActivity.progressToValue(eqActivity.binding.bands.band2.getProgress()),
            eqActivity.progressToValue(eqActivity.binding.bands.band3.getProgress()),
            eqActivity.progressToValue(eqActivity.binding.bands.band4.getProgress()),
            eqActivity.progressToValue(eqActivity.binding.bands.band5.getProgress()),
            eqActivity.progressToValue(eqActivity.binding.bands.band6.getProgress()),
            eqActivity.progressToValue(eqActivity.binding.bands.band7.getProgress()),
            eqActivity.progressToValue(eqActivity.binding.bands.band8.getProgress()),
            eqActivity.progressToValue(eqActivity.binding.bands.band9.getProgress()),
            eqActivity.progressToValue(eqActivity.binding.bands.band10.getProgress())
        };
    }

    /**
     * The product type is read on every call, so the same preset can get a different label if the
     * current product changes.
     */
    public final String getPresetName(EqPreset preset) {
        int isProduct1;
        if (DeviceManager.instance.getCurrentProductType() == ProductType.PRODUCT_1) {
            isProduct1 = 1;
        } else {
            isProduct1 = 0;
        }

        // PRODUCT_1 changes only ordinals 1 and 3, to low power and increase. Every ordinal above
        // 7 returns null.
        switch (preset.ordinal()) {
            case 0:
                return getString(R.string.nature);
            case 1:
                return isProduct1 == 1 ? getString(R.string.low_power) : getString(R.string.pop_music);
            case 2:
                return getString(R.string.country_music);
            case 3:
                return isProduct1 == 1 ? getString(R.string.increase) : getString(R.string.jazz);
            case 4:
                return getString(R.string.classical_music);
            case 5:
                return getString(R.string.slow_song);
            case 6:
                return getString(R.string.custom_1);
            case 7:
                return getString(R.string.custom_2);
            default:
                return null;
        }
    }

    public static final int DEFAULT_FLAG = 0;
}
