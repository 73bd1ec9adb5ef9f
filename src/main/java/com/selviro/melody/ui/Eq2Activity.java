package com.selviro.melody.ui;

import com.blankj.utilcode.util.BarUtils;

import app.databinding.EqBinding;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.device.DeviceManager;
import app.device.DeviceRegistry;

import app.eq.EqManager;

import com.selviro.melody.R;
import com.selviro.melody.ui.base.BaseActivity;

import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.HashSet;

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

    public DeviceModelViewModel bandViewModel;
    public EqViewModel eqViewModel;
    public DeviceEqConfig presetViewModel;

    /**
     * A single listener instance is shared by all ten band sliders.
     */
    public final EqSeekBarListener seekBarListener = new EqSeekBarListener(this, 0);
    public PresetEqAdapter bandAdapter;
    public ArrayList bandItems;

    @Override // com.selviro.melody.ui.base.BaseActivity
    public final ViewBinding createBinding() {
        return EqBinding.inflate(getLayoutInflater());
    }

    @Override // com.selviro.melody.ui.base.BaseActivity
    public final void initData() {
        BarUtils.setStatusBarLightMode(getWindow(), true);

        DeviceModelViewModel viewModel = (DeviceModelViewModel) new ViewModelProvider(this).get(DeviceModelViewModel.class);
        this.bandViewModel = viewModel;
        HashSet deviceCallbacks = DeviceRegistry.callbacks;
        DeviceManager.instance.getCurrentDevice();
        viewModel.getConnectStatus().observe(this, new Eq2Observer(this, 0));

        EqViewModel viewModel2 = (EqViewModel) new ViewModelProvider(this).get(EqViewModel.class);
        this.eqViewModel = viewModel2;
        // eqData and the EQ manager listener are set up only on the first call for this view
        // model. A reused view model keeps the listener it got then.
        if (viewModel2.eqData == null) {
            viewModel2.eqData = new MutableLiveData();
            EqListener callback = new EqListener(13, viewModel2);
            viewModel2.eqManager.listener = callback;
        }
        viewModel2.eqData.observe(this, new Eq2Observer(this, 1));
        this.bandItems = new ArrayList();
        // A stored state with mode 0 falls back to the NATURE preset; any other mode restores the
        // stored state.
        if (EqManager.currentConfig().presetType != 0) {
            EqViewModel eqViewModel = this.eqViewModel;
            eqViewModel.setEq(EqManager.currentConfig());
        } else {
            this.eqViewModel.setEq(DeviceEqConfig.NATURE);
        }
        // One list item per DeviceEqConfig value, in declaration order. Labels are picked by
        // ordinal, so reordering the enum changes which label each preset shows.
        for (DeviceEqConfig config : DeviceEqConfig.values()) {
            Log.i("99998888", config.toString());
            DeviceSettings item = new DeviceSettings();
            item.eqConfig = config;
            HashSet callbacks = DeviceRegistry.callbacks;
            int isProduct1;
            // PRODUCT_1 uses different labels for ordinals 0, 2 and 4; the other ordinals share
            // one label for all products.
            if (DeviceManager.instance.getCurrentProductType() == ProductType.PRODUCT_1) {
                isProduct1 = 1;
            } else {
                isProduct1 = 0;
            }
            String str = null;
            // Any ordinal above 7 matches no case and leaves the label null.
            switch (config.ordinal()) {
                case 0:
                    if (isProduct1 == 1) {
                        str = getString(R.string.off);
                        break;
                    } else {
                        str = getString(R.string.nature);
                        break;
                    }
                case 1:
                    str = getString(R.string.classic);
                    break;
                case 2:
                    if (isProduct1 == 1) {
                        str = getString(R.string.low_power);
                        break;
                    } else {
                        str = getString(R.string.pop_music);
                        break;
                    }
                case 3:
                    str = getString(R.string.slow_song);
                    break;
                case 4:
                    if (isProduct1 == 1) {
                        str = getString(R.string.increase);
                        break;
                    } else {
                        str = getString(R.string.jazz);
                        break;
                    }
                case 5:
                    str = getString(R.string.country_music);
                    break;
                case 6:
                    str = getString(R.string.custom_1);
                    break;
                case 7:
                    str = getString(R.string.custom_2);
                    break;
            }
            item.label = str;
            this.bandItems.add(item);
        }
        Log.i("99998888", this.bandItems.toString());
        // Adapter variant 0 is used by this screen; the other EQ screens pass 1 and 2.
        PresetEqAdapter bandAdapter = new PresetEqAdapter(0, this.bandItems);
        this.bandAdapter = bandAdapter;
        bandAdapter.callback = new PresetCallback(8, this);
        ((EqBinding) this.binding).presetList.setAdapter(bandAdapter);
    }

    @Override // com.selviro.melody.ui.base.BaseActivity
    public final void initListeners() {
        ((EqBinding) this.binding).backButton.setOnClickListener(new com.google.android.material.textfield.b_2(4, this));
        ((EqBinding) this.binding).saveButton.setOnClickListener(new Eq2ClickListener(this, 0));
        ((EqBinding) this.binding).customButton.setOnClickListener(new Eq2ClickListener(this, 1));
        ((EqBinding) this.binding).bands.band1.setOnSeekBarChangeListener(this.seekBarListener);
        ((EqBinding) this.binding).bands.band2.setOnSeekBarChangeListener(this.seekBarListener);
        ((EqBinding) this.binding).bands.band3.setOnSeekBarChangeListener(this.seekBarListener);
        ((EqBinding) this.binding).bands.band4.setOnSeekBarChangeListener(this.seekBarListener);
        ((EqBinding) this.binding).bands.band5.setOnSeekBarChangeListener(this.seekBarListener);
        ((EqBinding) this.binding).bands.band6.setOnSeekBarChangeListener(this.seekBarListener);
        ((EqBinding) this.binding).bands.band7.setOnSeekBarChangeListener(this.seekBarListener);
        ((EqBinding) this.binding).bands.band8.setOnSeekBarChangeListener(this.seekBarListener);
        ((EqBinding) this.binding).bands.band9.setOnSeekBarChangeListener(this.seekBarListener);
        ((EqBinding) this.binding).bands.band10.setOnSeekBarChangeListener(this.seekBarListener);
    }

    @Override // com.selviro.melody.ui.base.BaseActivity
    public final void initViews() {
    }

    /**
     * Enables or disables all ten band sliders together; there is no per-band state.
     */
    public final void setBandsEnabled(boolean enabled) {
        Log.i("998899889988", String.valueOf(enabled));
        ((EqBinding) this.binding).bands.band1.setEnabled(enabled);
        ((EqBinding) this.binding).bands.band2.setEnabled(enabled);
        ((EqBinding) this.binding).bands.band3.setEnabled(enabled);
        ((EqBinding) this.binding).bands.band4.setEnabled(enabled);
        ((EqBinding) this.binding).bands.band5.setEnabled(enabled);
        ((EqBinding) this.binding).bands.band6.setEnabled(enabled);
        ((EqBinding) this.binding).bands.band7.setEnabled(enabled);
        ((EqBinding) this.binding).bands.band8.setEnabled(enabled);
        ((EqBinding) this.binding).bands.band9.setEnabled(enabled);
        ((EqBinding) this.binding).bands.band10.setEnabled(enabled);
    }

    /**
     * Maps a gain in -10..+10 to slider progress 0..100, truncating toward zero. For example 0.0
     * gives 50, 2.5 gives 62 and -10 gives 0. Gains outside the range give progress outside
     * 0..100.
     */
    public final int valueToProgress(float f) {
        return (int) (((f - -10.0f) / 20.0f) * 100.0f);
    }

    /**
     * Inverse of valueToProgress, at 0.2 per progress step. For example 50 gives 0.0 and 62 gives
     * 2.4, so 2.5 does not survive a round trip.
     */
    public final float progressToValue(int i) {
        return (float) ((((double) i) * 0.01d * 20.0d) - 10.0d);
    }

    /**
     * Returns ten gains in band1..band10 order, each in -10..+10 while progress stays in 0..100.
     */
    public static float[] getBandValues(Eq2Activity eqActivity) {
        return new float[]{
            eqActivity.progressToValue(((EqBinding) eqActivity.binding).bands.band1.getProgress()),
            eqActivity.progressToValue(((EqBinding) eqActivity.binding).bands.band2.getProgress()),
            eqActivity.progressToValue(((EqBinding) eqActivity.binding).bands.band3.getProgress()),
            eqActivity.progressToValue(((EqBinding) eqActivity.binding).bands.band4.getProgress()),
            eqActivity.progressToValue(((EqBinding) eqActivity.binding).bands.band5.getProgress()),
            eqActivity.progressToValue(((EqBinding) eqActivity.binding).bands.band6.getProgress()),
            eqActivity.progressToValue(((EqBinding) eqActivity.binding).bands.band7.getProgress()),
            eqActivity.progressToValue(((EqBinding) eqActivity.binding).bands.band8.getProgress()),
            eqActivity.progressToValue(((EqBinding) eqActivity.binding).bands.band9.getProgress()),
            eqActivity.progressToValue(((EqBinding) eqActivity.binding).bands.band10.getProgress())
        };
    }

    public static final int DEFAULT_FLAG = 0;
}
