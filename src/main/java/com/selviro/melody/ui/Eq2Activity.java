/*
 * Shows a ten-band equalizer screen with a list of named presets. initData observes the device
 * connection status and the EqViewModel's eqData. It loads the current EQ config into the view
 * model, falling back to NATURE when presetType is 0. It then builds one DeviceSettings row per
 * DeviceEqConfig value for the preset list. initListeners attaches one shared SeekBar listener to
 * all ten bands, plus save and custom button handlers. setBandsEnabled, valueToProgress,
 * progressToValue and getBandValues convert between band gains in the range -10 to 10 and SeekBar
 * progress from 0 to 100.
 */
package com.selviro.melody.ui;

import com.blankj.utilcode.util.BarUtils;

import app.databinding.EqBinding;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.device.DeviceManager;

import app.eq.EqManager;

import com.selviro.melody.R;
import com.selviro.melody.ui.base.BaseActivity;

import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

import app.listener.EqSeekBarListener;
import app.listener.Eq2ClickListener;
import app.listener.Eq2Observer;

import app.keymap.PresetEqAdapter;

import app.device2.DeviceModelViewModel;
import app.device2.EqViewModel;

import app.product.ProductType;

import app.model.DeviceEqConfig;

import app.keymap.mapping.DeviceSettings;

import app.listener.EqListener;

import preset.PresetCallback;

import androidx.lifecycle.ViewModelProvider;

/**
 * 【EQ均衡器Activity】允许用户自定义耳机的10段均衡器(EQ)参数，
 * 调整各频段的增益值来改变耳机的音效风格。
 */
public class Eq2Activity extends BaseActivity<EqBinding> {

    public DeviceModelViewModel deviceViewModel;
    public EqViewModel eqViewModel;
    public DeviceEqConfig selectedPreset;

    /**
     * One instance is shared by all ten band SeekBars. Android passes the moved SeekBar to each
     * callback, which is how one listener can serve every band.
     */
    public final EqSeekBarListener seekBarListener = new EqSeekBarListener(this, 0);
    public PresetEqAdapter presetAdapter;
    /**
     * Holds one DeviceSettings row per DeviceEqConfig value, in enum order. It is handed by
     * reference to presetAdapter.
     */
    public ArrayList presetItems;

    @Override // com.selviro.melody.ui.base.BaseActivity
    public final ViewBinding createBinding() {
        return EqBinding.inflate(getLayoutInflater());
    }

    @Override // com.selviro.melody.ui.base.BaseActivity
    public final void initData() {
        BarUtils.setStatusBarLightMode(getWindow(), true);

        DeviceModelViewModel deviceModel = new ViewModelProvider(this).get(DeviceModelViewModel.class);
        this.deviceViewModel = deviceModel;
        DeviceManager.instance.getCurrentDevice();
        deviceModel.getConnectStatus().observe(this, new Eq2Observer(this, 0));

        EqViewModel eqModel = new ViewModelProvider(this).get(EqViewModel.class);
        this.eqViewModel = eqModel;
        // eqData and the EqManager listener are set up only when eqData is still null. A view
        // model kept across recreation keeps its first listener and is not rewired.
        if (eqModel.eqData == null) {
            eqModel.eqData = new MutableLiveData();
            eqModel.eqManager.listener = new EqListener(13, eqModel);
        }
        // The observer is registered before setEq below, so the initial config goes through the
        // same observer path as later updates.
        eqModel.eqData.observe(this, new Eq2Observer(this, 1));
        this.presetItems = new ArrayList();
        // A presetType of 0 counts as no stored preset, so NATURE is applied instead.
        if (EqManager.currentConfig().presetType != 0) {
            this.eqViewModel.setEq(EqManager.currentConfig());
        } else {
            this.eqViewModel.setEq(DeviceEqConfig.NATURE);
        }
        // The product type is re-read on every pass, so each label reflects the product at the
        // moment its row is built.
        for (DeviceEqConfig config : DeviceEqConfig.values()) {
            Log.i("99998888", config.toString());
            DeviceSettings item = new DeviceSettings();
            item.eqConfig = config;
            int isProduct1;
            if (DeviceManager.instance.getCurrentProductType() == ProductType.PRODUCT_1) {
                isProduct1 = 1;
            } else {
                isProduct1 = 0;
            }
            String label = null;
            // Labels follow the enum ordinal, not a field of the config. PRODUCT_1 relabels
            // ordinals 0, 2 and 4 as off, low power and increase; the rest share one label set. An
            // ordinal above 7 matches no case and leaves label null.
            switch (config.ordinal()) {
                case 0:
                    if (isProduct1 == 1) {
                        label = getString(R.string.off);
                        break;
                    } else {
                        label = getString(R.string.nature);
                        break;
                    }
                case 1:
                    label = getString(R.string.classic);
                    break;
                case 2:
                    if (isProduct1 == 1) {
                        label = getString(R.string.low_power);
                        break;
                    } else {
                        label = getString(R.string.pop_music);
                        break;
                    }
                case 3:
                    label = getString(R.string.slow_song);
                    break;
                case 4:
                    if (isProduct1 == 1) {
                        label = getString(R.string.increase);
                        break;
                    } else {
                        label = getString(R.string.jazz);
                        break;
                    }
                case 5:
                    label = getString(R.string.country_music);
                    break;
                case 6:
                    label = getString(R.string.custom_1);
                    break;
                case 7:
                    label = getString(R.string.custom_2);
                    break;
            }
            item.label = label;
            this.presetItems.add(item);
        }
        Log.i("99998888", this.presetItems.toString());
        // The list passed in is the same presetItems instance, so rows added to it later are seen
        // by the adapter only after a notify call.
        PresetEqAdapter presetAdapter = new PresetEqAdapter(0, this.presetItems);
        this.presetAdapter = presetAdapter;
        presetAdapter.callback = new PresetCallback(8, this);
        this.binding.presetList.setAdapter(presetAdapter);
    }

    @Override // com.selviro.melody.ui.base.BaseActivity
    public final void initListeners() {
        this.binding.backButton.setOnClickListener(new com.google.android.material.textfield.CloseOrFindClickListener(4, this));
        this.binding.saveButton.setOnClickListener(new Eq2ClickListener(this, 0));
        this.binding.customButton.setOnClickListener(new Eq2ClickListener(this, 1));
        // All bands share seekBarListener, so a change to one band reaches the same handler as
        // every other band.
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
     * Enables or disables all ten band SeekBars together. It is public, so listeners outside this
     * class can lock the bands.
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
     * Maps a gain in -10 to 10 onto progress 0 to 100 and truncates toward zero. For example, 0
     * gives 50, and 2.5 gives 62.5, which becomes 62. Gains outside -10 to 10 give progress
     * outside 0 to 100.
     */
    public final int valueToProgress(float gain) {
        return (int) (((gain - -10.0f) / 20.0f) * 100.0f);
    }

    /**
     * Inverse of valueToProgress, computed in double precision. For example, 62 gives 0.62 × 20 −
     * 10 = 2.4, so a gain of 2.5 comes back as 2.4 after a round trip.
     */
    public final float progressToValue(int progress) {
        return (float) ((((double) progress) * 0.01d * 20.0d) - 10.0d);
    }

    /**
     * Reads band1 through band10 in order, so index 0 is band1 and index 9 is band10. Each
     * progress value is converted to a gain with progressToValue.
     */
    public static float[] getBandValues(Eq2Activity eqActivity) {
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

    public static final int DEFAULT_FLAG = 0;
}
