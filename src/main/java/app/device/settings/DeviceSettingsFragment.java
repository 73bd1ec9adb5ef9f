/*
 * Drives a device settings screen from the state of the current device. createBinding inflates the
 * layout and looks up each required view, failing with the missing view's resource name;
 * bindListeners and initViews then read the resulting binding. observeData gets a
 * ConnectionViewModel and a DeviceModelViewModel and lazily creates four live data fields on the
 * DeviceModelViewModel. It connects three of those fields to commManager's ancModeInfo, powerInfo
 * and workModeInfo through forever observers, then observes all four plus the connect status with
 * SettingsObserver instances. ensureDeviceConnected gates actions that need a link, and onDestroy
 * releases the connection view model that observeData created.
 */
package app.device.settings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import app.databinding.FragmentDevice2Binding;

import app.device.DeviceRegistry;

import app.callback.CallbackDispatcher;
import app.eq.CallbackRelay;
import app.eq.DeviceModel;

import com.selviro.melody.R;
import com.selviro.melody.util.BatteryView;

import app.callback.ViewLookup;


import app.bluetooth.device.BluetoothConnectionManager;

import app.keymap.KeyMapAdapter;
import app.keymap.KeyMappingAdapter;

import base.BaseBindingFragment;

import app.keymap.dialog.ConfirmDialog;
import app.keymap.dialog.MessageDialog;
import app.keymap.dialog.OptionPickerDialog;

import r3.SwitchCheckedListener;

import app.device2.ConnectionViewModel;
import app.device2.DeviceModelViewModel;
import app.device2.LiveDataDispatcher;

import app.tools.AppTools;


/**
 * Builds on BaseBindingFragment with FragmentDevice2Binding, whose binding field the listener and
 * view setup read.
 */
public class DeviceSettingsFragment extends BaseBindingFragment<FragmentDevice2Binding> {
    public DeviceModelViewModel deviceViewModel;
    public ConnectionViewModel connectionViewModel;
    /**
     * Starts false, and ensureDeviceConnected treats anything but true as not connected.
     */
    public boolean connected;

    public DeviceSettingsFragment() {
        new OptionPickerDialog();
        new MessageDialog();
        new ConfirmDialog();
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent, so the layout's top element itself becomes the binding's root.
        View view = getLayoutInflater().inflate(R.layout.fragment_device2, null, false);
        // Binds every view of the layout; the first missing one fails with its resource name
        int id;
        missingId:
        {
            id = R.id.bt_anc_common;
            ImageButton btAncCommon = (ImageButton) ViewLookup.findChildViewById(view, id);
            if (btAncCommon == null) {
                break missingId;
            }
            id = R.id.bt_anc_deep;
            ImageButton btAncDeep = (ImageButton) ViewLookup.findChildViewById(view, id);
            if (btAncDeep == null) {
                break missingId;
            }
            id = R.id.bt_off;
            ImageButton btOff = (ImageButton) ViewLookup.findChildViewById(view, id);
            if (btOff == null) {
                break missingId;
            }
            id = R.id.bt_pass;
            ImageButton btPass = (ImageButton) ViewLookup.findChildViewById(view, id);
            if (btPass == null) {
                break missingId;
            }
            // Some views, such as this button, are only checked for presence and are not handed to
            // the binding.
            id = R.id.button;
            if ((AppCompatButton) ViewLookup.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.cl_anc;
            if ((ConstraintLayout) ViewLookup.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.cl_battery;
            if ((ConstraintLayout) ViewLookup.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.cl_eq_settings;
            if ((ConstraintLayout) ViewLookup.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.cl_lightmode2;
            ConstraintLayout clLightmode2 = (ConstraintLayout) ViewLookup.findChildViewById(view, id);
            if (clLightmode2 == null) {
                break missingId;
            }
            id = R.id.cl_settings2;
            ConstraintLayout clSettings2 = (ConstraintLayout) ViewLookup.findChildViewById(view, id);
            if (clSettings2 == null) {
                break missingId;
            }
            id = R.id.date_update;
            if ((TextView) ViewLookup.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.find_device;
            if ((ImageView) ViewLookup.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.find_device2;
            ImageView findDevice2 = (ImageView) ViewLookup.findChildViewById(view, id);
            if (findDevice2 == null) {
                break missingId;
            }
            id = R.id.firmware_date;
            if ((TextView) ViewLookup.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.ic_language;
            if ((ImageView) ViewLookup.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.iv_arrow;
            ImageView ivArrow = (ImageView) ViewLookup.findChildViewById(view, id);
            if (ivArrow == null) {
                break missingId;
            }
            id = R.id.iv_battery_left_device2;
            BatteryView ivBatteryLeftDevice2 = (BatteryView) ViewLookup.findChildViewById(view, id);
            if (ivBatteryLeftDevice2 == null) {
                break missingId;
            }
            id = R.id.iv_device_image;
            ImageView ivDeviceImage = (ImageView) ViewLookup.findChildViewById(view, id);
            if (ivDeviceImage == null) {
                break missingId;
            }
            id = R.id.ll_eq_setting;
            if ((LinearLayout) ViewLookup.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.ll_game_mode;
            if ((LinearLayout) ViewLookup.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.ll_ota;
            if ((LinearLayout) ViewLookup.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.me_find_device;
            if ((ConstraintLayout) ViewLookup.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.me_language;
            if ((ConstraintLayout) ViewLookup.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.ota_update;
            ConstraintLayout otaUpdate = (ConstraintLayout) ViewLookup.findChildViewById(view, id);
            if (otaUpdate == null) {
                break missingId;
            }
            id = R.id.sw_game_mode;
            Switch swGameMode = (Switch) ViewLookup.findChildViewById(view, id);
            if (swGameMode == null) {
                break missingId;
            }
            id = R.id.title_bar;
            ConstraintLayout titleBar = (ConstraintLayout) ViewLookup.findChildViewById(view, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.tv_anc_common;
            TextView tvAncCommon = (TextView) ViewLookup.findChildViewById(view, id);
            if (tvAncCommon == null) {
                break missingId;
            }
            id = R.id.tv_anc_deep;
            TextView tvAncDeep = (TextView) ViewLookup.findChildViewById(view, id);
            if (tvAncDeep == null) {
                break missingId;
            }
            id = R.id.tv_battery_left_device2;
            TextView tvBatteryLeftDevice2 = (TextView) ViewLookup.findChildViewById(view, id);
            if (tvBatteryLeftDevice2 == null) {
                break missingId;
            }
            id = R.id.tv_find_device;
            if ((TextView) ViewLookup.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.tv_ic_language;
            if ((TextView) ViewLookup.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.tv_off;
            TextView tvOff = (TextView) ViewLookup.findChildViewById(view, id);
            if (tvOff == null) {
                break missingId;
            }
            id = R.id.tv_pass;
            TextView tvPass = (TextView) ViewLookup.findChildViewById(view, id);
            if (tvPass == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded; the root cast needs the layout's top
            // element to be a ConstraintLayout.
            return new FragmentDevice2Binding((ConstraintLayout) view,
                    btAncCommon, btAncDeep, btOff, btPass,
                    clLightmode2, clSettings2, findDevice2, ivArrow, ivBatteryLeftDevice2,
                    ivDeviceImage, otaUpdate, swGameMode, titleBar, tvAncCommon,
                    tvAncDeep, tvBatteryLeftDevice2, tvOff, tvPass);
        }
        // Example: if only tv_pass is missing, every earlier check passes, id holds R.id.tv_pass,
        // and the message ends with that ID's full resource name in package:type/entry form.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void observeData() {
        // connectionViewModel is created first because the setup blocks below register their
        // forever observers through it; both view models are scoped to this fragment.
        connectionViewModel = new ViewModelProvider(this).get(ConnectionViewModel.class);
        deviceViewModel = new ViewModelProvider(this).get(DeviceModelViewModel.class);
        // Each SettingsObserver gets this fragment and its own index, 0 to 4, one per observed
        // stream, and stops receiving once the fragment's lifecycle is destroyed.
        deviceViewModel.getConnectStatus().observe(this, new SettingsObserver(this, 0));
        // Each live data is created on first use and wired to its device callback
        DeviceModelViewModel viewModel = deviceViewModel;
        // The null check makes a later observeData call on the same view model skip the setup, so
        // the manager listener and the forever observer are each set up once per view model.
        if (viewModel.ancModeData == null) {
            viewModel.ancModeData = new MutableLiveData();
            DeviceModel manager = viewModel.manager;
            manager.ancModeListener = new LiveDataDispatcher(viewModel, 2);
            // The registration is made through connectionViewModel, not with this fragment as
            // lifecycle owner, so the fragment's lifecycle does not end it.
            connectionViewModel.observeForever(BluetoothConnectionManager.getInstance().commManager.ancModeInfo, new CallbackRelay(manager, 2));
        }
        viewModel.ancModeData.observe(this, new SettingsObserver(this, 1));
        DeviceRegistry.instance.getCurrentDevice();
        // Same lazy setup as ancModeData, with the battery listener and device callback.
        if (viewModel.deviceInfoData == null) {
            viewModel.deviceInfoData = new MutableLiveData();
            DeviceModel manager = viewModel.manager;
            manager.batteryListener = new LiveDataDispatcher(viewModel, 4);
            // The power source is relayed with CallbackDispatcher and index 9, where the ANC and
            // work-mode sources use CallbackRelay.
            connectionViewModel.observeForever(BluetoothConnectionManager.getInstance().commManager.powerInfo, new CallbackDispatcher(9, manager));
        }
        viewModel.deviceInfoData.observe(this, new SettingsObserver(this, 2));
        // Same lazy setup, with the work-mode listener and device callback.
        if (viewModel.workModeData == null) {
            viewModel.workModeData = new MutableLiveData();
            DeviceModel manager = viewModel.manager;
            manager.workModeListener = new LiveDataDispatcher(viewModel, 3);
            connectionViewModel.observeForever(BluetoothConnectionManager.getInstance().commManager.workModeInfo, new CallbackRelay(manager, 1));
        }
        viewModel.workModeData.observe(this, new SettingsObserver(this, 3));
        // Unlike the other three, soundData (light mode) only gets a listener on the manager. No device callback
        // is registered for it here.
        if (viewModel.soundData == null) {
            viewModel.soundData = new MutableLiveData();
            // The dispatcher index differs per stream: 2 for ANC mode, 4 for battery, 3 for work
            // mode and 0 here.
            viewModel.manager.soundModeListener = new LiveDataDispatcher(viewModel, 0);
        }
        viewModel.soundData.observe(this, new SettingsObserver(this, 4));
    }

    @Override
    public final void bindListeners() {
        // binding must already hold the result of createBinding, because every line here
        // dereferences it.
        binding.findDevice2.setOnClickListener(new com.google.android.material.textfield.CloseOrFindClickListener(11, this));
        // SettingsClickListener takes this fragment and an index, 0 to 7, one per view, so each
        // view gets its own handler instance.
        binding.ivArrow.setOnClickListener(new SettingsClickListener(this, 0));
        // The game-mode switch is wired with SwitchCheckedListener, not SettingsClickListener, so
        // it reacts to checked changes rather than clicks.
        binding.swGameMode.setOnCheckedChangeListener(new SwitchCheckedListener(2, this));
        binding.btPass.setOnClickListener(new SettingsClickListener(this, 1));
        binding.btAncCommon.setOnClickListener(new SettingsClickListener(this, 2));
        binding.btAncDeep.setOnClickListener(new SettingsClickListener(this, 3));
        binding.btOff.setOnClickListener(new SettingsClickListener(this, 4));
        binding.clSettings2.setOnClickListener(new SettingsClickListener(this, 5));
        binding.clLightmode2.setOnClickListener(new SettingsClickListener(this, 6));
        binding.otaUpdate.setOnClickListener(new SettingsClickListener(this, 7));
    }

    @Override
    public final void initViews() {
        new KeyMapAdapter();
        new KeyMappingAdapter(1);
        // Example: with a status bar 72 pixels high, the title bar gets 72 pixels of top padding
        // and 0 on the other sides, replacing any padding set in the layout.
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(requireContext());
        binding.titleBar.setPadding(0, statusBarHeight, 0, 0);
    }

    public final boolean ensureDeviceConnected() {
        // connected is a primitive, so it is boxed for the comparison; the result is the same as
        // testing !connected.
        if (!Boolean.TRUE.equals(connected)) {
            // Returns true when the device is not connected, after a toast saying so; callers stop
            // on true and go on when it returns false.
            AppTools.showToast(getActivity(), getString(R.string.device_not_connected));
            return true;
        }
        return false;
    }

    @Override
    public final void onDestroy() {
        // connectionViewModel is assigned in observeData, which must have run before the fragment
        // is destroyed, or this call fails on null.
        super.onDestroy();
        connectionViewModel.release();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

}
