/*
 * Device settings screen built on BaseBindingFragment. createBinding inflates the layout and
 * checks every required child. initViews sets up the key-setting pager. bindListeners attaches
 * click, switch and page handlers. Each handler gets this fragment and a kind number that picks
 * its action. observeData connects view-model LiveData to DeviceStateObserver instances. Four
 * device streams (ANC mode, battery, work mode, dual connection) are created lazily on
 * DeviceModelViewModel2 and fed by forever-observers on the connection manager's comm manager.
 * ensureDeviceConnected checks the connection flag, and onDestroy releases a helper on
 * mainViewModel, which observeData must have assigned.
 */
package app.device.settings;

import app.databinding.FragmentDeviceBinding;
import app.device.DeviceRegistry;
import app.device2.DeviceModelViewModel2;
import app.device2.DeviceModelDispatcher;
import app.device2.StatusViewModel;
import app.eq.DeviceModelImpl;
import app.eq.InfoListenerTask;
import app.eq.ListenerTask;
import app.bluetooth.device.BluetoothConnectionManager;
import app.callback.ViewFinder;
import app.keymap.KeyMapAdapter;
import app.keymap.KeyMappingAdapter;
import app.keymap.dialog.MessageDialog;
import app.keymap.dialog.OptionPickerDialog;
import app.keymap.mapping.DeviceRecord;
import base.BaseBindingFragment;

import app.tools.AppTools;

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
import androidx.viewpager2.widget.CompositePageTransformer;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import androidx.viewpager2.widget.ViewPager2;

import com.selviro.melody.R;
import com.selviro.melody.util.BatteryView;


public class DeviceFragment extends BaseBindingFragment<FragmentDeviceBinding> {

    /**
     * Assigned in observeData and read again in onDestroy, so that method must have run before the
     * fragment is destroyed.
     */
    public StatusViewModel mainViewModel;
    /**
     * Assigned in observeData. ensureDeviceConnected reads its connection status, so it must be
     * set before that check is used.
     */
    public DeviceModelViewModel2 deviceViewModel;

    /**
     * Created in initViews and installed there as the adapter of vpKeySetting.
     */
    public KeyMappingAdapter keySettingAdapter;
    public KeyMapAdapter keyMapAdapter;



    /**
     * One dialog instance created with the fragment and kept for its whole lifetime.
     */
    public final MessageDialog messageDialog = new MessageDialog();
    public DeviceRecord currentDevice;
    public int ancSubMode = 5;

    public DeviceFragment() {
        new MessageDialog();
    }

    /** Key function picker of the key-setting pages. */
    public final OptionPickerDialog optionPicker = new OptionPickerDialog();

    /**
     * Each required child is looked up in layout order, and the lookup stops at the first one
     * missing. Several children are only checked for presence and are not passed to the binding
     * constructor, yet the layout still must contain them.
     */
    @Override public final ViewBinding createBinding() {
        View rootView = getLayoutInflater().inflate(R.layout.fragment_device, null, false);
        int id;
        // 按布局顺序查找所有必需的子视图，缺少任意一个则抛出异常
        missingId: {
            // id is updated before every lookup, so a break leaves it holding the ID of the view
            // that was not found.
            id = R.id.anc_common;
            ImageView ancCommon = (ImageView) ViewFinder.findView(rootView, id);
            if (ancCommon == null) break missingId;
            id = R.id.anc_deep;
            ImageView ancDeep = (ImageView) ViewFinder.findView(rootView, id);
            if (ancDeep == null) break missingId;
            id = R.id.bt_anc;
            ImageButton btAnc = (ImageButton) ViewFinder.findView(rootView, id);
            if (btAnc == null) break missingId;
            id = R.id.bt_off;
            ImageButton btOff = (ImageButton) ViewFinder.findView(rootView, id);
            if (btOff == null) break missingId;
            id = R.id.bt_pass;
            ImageButton btPass = (ImageButton) ViewFinder.findView(rootView, id);
            if (btPass == null) break missingId;
            id = R.id.button;
            AppCompatButton button = (AppCompatButton) ViewFinder.findView(rootView, id);
            if (button == null) break missingId;
            id = R.id.change_style;
            ConstraintLayout changeStyle = (ConstraintLayout) ViewFinder.findView(rootView, id);
            if (changeStyle == null) break missingId;
            id = R.id.cl_anc;
            ConstraintLayout clAnc = (ConstraintLayout) ViewFinder.findView(rootView, id);
            if (clAnc == null) break missingId;
            id = R.id.cl_anc2;
            ConstraintLayout clAnc2 = (ConstraintLayout) ViewFinder.findView(rootView, id);
            if (clAnc2 == null) break missingId;
            id = R.id.cl_battery;
            ConstraintLayout clBattery = (ConstraintLayout) ViewFinder.findView(rootView, id);
            if (clBattery == null) break missingId;
            id = R.id.cl_battery2;
            // Checked for presence only; this view is not an argument of FragmentDeviceBinding.
            if ((ConstraintLayout) ViewFinder.findView(rootView, id) == null) break missingId;
            id = R.id.cl_double_connect;
            ConstraintLayout clDoubleConnect = (ConstraintLayout) ViewFinder.findView(rootView, id);
            if (clDoubleConnect == null) break missingId;
            id = R.id.cl_eq_settings;
            if ((ConstraintLayout) ViewFinder.findView(rootView, id) == null) break missingId;
            id = R.id.cl_reset;
            ConstraintLayout clReset = (ConstraintLayout) ViewFinder.findView(rootView, id);
            if (clReset == null) break missingId;
            id = R.id.cl_settings2;
            ConstraintLayout clSettings2 = (ConstraintLayout) ViewFinder.findView(rootView, id);
            if (clSettings2 == null) break missingId;
            id = R.id.date_update;
            if ((TextView) ViewFinder.findView(rootView, id) == null) break missingId;
            id = R.id.find_device;
            if ((ImageView) ViewFinder.findView(rootView, id) == null) break missingId;
            id = R.id.find_device2;
            ImageView findDevice2 = (ImageView) ViewFinder.findView(rootView, id);
            if (findDevice2 == null) break missingId;
            id = R.id.firmware_date;
            if ((TextView) ViewFinder.findView(rootView, id) == null) break missingId;
            id = R.id.iv_arrow;
            ImageView ivArrow = (ImageView) ViewFinder.findView(rootView, id);
            if (ivArrow == null) break missingId;
            id = R.id.iv_battery_case;
            BatteryView ivBatteryCase = (BatteryView) ViewFinder.findView(rootView, id);
            if (ivBatteryCase == null) break missingId;
            id = R.id.iv_battery_left;
            BatteryView ivBatteryLeft = (BatteryView) ViewFinder.findView(rootView, id);
            if (ivBatteryLeft == null) break missingId;
            id = R.id.iv_battery_left_device2;
            BatteryView ivBatteryLeftDevice2 = (BatteryView) ViewFinder.findView(rootView, id);
            if (ivBatteryLeftDevice2 == null) break missingId;
            id = R.id.iv_battery_right;
            BatteryView ivBatteryRight = (BatteryView) ViewFinder.findView(rootView, id);
            if (ivBatteryRight == null) break missingId;
            id = R.id.iv_case;
            ImageView ivCase = (ImageView) ViewFinder.findView(rootView, id);
            if (ivCase == null) break missingId;
            id = R.id.iv_device_image;
            ImageView ivDeviceImage = (ImageView) ViewFinder.findView(rootView, id);
            if (ivDeviceImage == null) break missingId;
            id = R.id.key_settings1;
            if ((ConstraintLayout) ViewFinder.findView(rootView, id) == null) break missingId;
            id = R.id.ll_eq_setting;
            if ((LinearLayout) ViewFinder.findView(rootView, id) == null) break missingId;
            id = R.id.ll_game_mode;
            if ((LinearLayout) ViewFinder.findView(rootView, id) == null) break missingId;
            id = R.id.ll_game_mode2;
            if ((LinearLayout) ViewFinder.findView(rootView, id) == null) break missingId;
            id = R.id.ll_ota;
            if ((LinearLayout) ViewFinder.findView(rootView, id) == null) break missingId;
            id = R.id.ll_reset2;
            if ((LinearLayout) ViewFinder.findView(rootView, id) == null) break missingId;
            id = R.id.me_find_device;
            if ((ConstraintLayout) ViewFinder.findView(rootView, id) == null) break missingId;
            id = R.id.ota_update;
            ConstraintLayout otaUpdate = (ConstraintLayout) ViewFinder.findView(rootView, id);
            if (otaUpdate == null) break missingId;
            id = R.id.settings;
            LinearLayout settings = (LinearLayout) ViewFinder.findView(rootView, id);
            if (settings == null) break missingId;
            id = R.id.sw_double_mode;
            Switch swDoubleMode = (Switch) ViewFinder.findView(rootView, id);
            if (swDoubleMode == null) break missingId;
            id = R.id.sw_game_mode;
            Switch swGameMode = (Switch) ViewFinder.findView(rootView, id);
            if (swGameMode == null) break missingId;
            id = R.id.sw_rest;
            Switch swRest = (Switch) ViewFinder.findView(rootView, id);
            if (swRest == null) break missingId;
            id = R.id.title_bar;
            ConstraintLayout titleBar = (ConstraintLayout) ViewFinder.findView(rootView, id);
            if (titleBar == null) break missingId;
            id = R.id.tv_anc;
            if ((TextView) ViewFinder.findView(rootView, id) == null) break missingId;
            id = R.id.tv_anc_common;
            TextView tvAncCommon = (TextView) ViewFinder.findView(rootView, id);
            if (tvAncCommon == null) break missingId;
            id = R.id.tv_anc_deep;
            TextView tvAncDeep = (TextView) ViewFinder.findView(rootView, id);
            if (tvAncDeep == null) break missingId;
            id = R.id.tv_battery_left;
            TextView tvBatteryLeft = (TextView) ViewFinder.findView(rootView, id);
            if (tvBatteryLeft == null) break missingId;
            id = R.id.tv_battery_left2;
            TextView tvBatteryLeft2 = (TextView) ViewFinder.findView(rootView, id);
            if (tvBatteryLeft2 == null) break missingId;
            id = R.id.tv_battery_left_device2;
            TextView tvBatteryLeftDevice2 = (TextView) ViewFinder.findView(rootView, id);
            if (tvBatteryLeftDevice2 == null) break missingId;
            id = R.id.tv_battery_right;
            TextView tvBatteryRight = (TextView) ViewFinder.findView(rootView, id);
            if (tvBatteryRight == null) break missingId;
            id = R.id.tv_battery_right2;
            TextView tvBatteryRight2 = (TextView) ViewFinder.findView(rootView, id);
            if (tvBatteryRight2 == null) break missingId;
            id = R.id.tv_case;
            TextView tvCase = (TextView) ViewFinder.findView(rootView, id);
            if (tvCase == null) break missingId;
            id = R.id.tv_case2;
            TextView tvCase2 = (TextView) ViewFinder.findView(rootView, id);
            if (tvCase2 == null) break missingId;
            id = R.id.tv_connection_state;
            TextView tvConnectionState = (TextView) ViewFinder.findView(rootView, id);
            if (tvConnectionState == null) break missingId;
            id = R.id.tv_find_device;
            if ((TextView) ViewFinder.findView(rootView, id) == null) break missingId;
            id = R.id.tv_off;
            if ((TextView) ViewFinder.findView(rootView, id) == null) break missingId;
            id = R.id.tv_pass;
            if ((TextView) ViewFinder.findView(rootView, id) == null) break missingId;
            id = R.id.vp_key_setting;
            ViewPager2 vpKeySetting = (ViewPager2) ViewFinder.findView(rootView, id);
            if (vpKeySetting == null) break missingId;
            // The root is cast to ConstraintLayout, so the layout's root element must be one. The
            // argument order must match the FragmentDeviceBinding constructor exactly.
            return new FragmentDeviceBinding((ConstraintLayout) rootView, ancCommon,
                    ancDeep, btAnc, btOff, btPass,
                    button, changeStyle, clAnc, clAnc2,
                    clBattery, clDoubleConnect, clReset, clSettings2,
                    findDevice2, ivArrow, ivBatteryCase, ivBatteryLeft, ivBatteryLeftDevice2,
                    ivBatteryRight, ivCase, ivDeviceImage, otaUpdate, settings,
                    swDoubleMode, swGameMode, swRest, titleBar, tvAncCommon, tvAncDeep,
                    tvBatteryLeft, tvBatteryLeft2, tvBatteryLeftDevice2, tvBatteryRight, tvBatteryRight2,
                    tvCase, tvCase2, tvConnectionState, vpKeySetting);
        }
        // Reached only through a break out of the labelled block, so id names the missing child.
        // getResourceName turns it into a readable name for the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Connection status is observed with kind 0. Each lazily created holder is then observed with
     * the next DeviceStateObserver kind, ending with kind 5 for the event data.
     */
    @Override public final void observeData() {
        // Both view models are fetched through ViewModelProvider on every call. mainViewModel must be
        // assigned here before onDestroy can unregister it.
        mainViewModel = new ViewModelProvider(this)
                .get(StatusViewModel.class);
       // Both providers are scoped to this fragment, so later calls return the same
       // DeviceModelViewModel2. That is why holders created below stay non-null across calls.
       deviceViewModel = new ViewModelProvider(this)
                .get(
                DeviceModelViewModel2.class);
       // Kind 0 receives the connection flag that ensureDeviceConnected also reads.
       deviceViewModel.getConnectStatus().observe(this, new
                DeviceStateObserver(this, 0));
       // 首次观察时创建数据并注册监听
       DeviceModelViewModel2 ancModel = deviceViewModel;
       // The holder is null only the first time for this view-model instance, so the model
       // listener is installed and the device-manager observer registered once. Later calls only attach another
       // observer.
       if (ancModel.ancModeData == null) {
           ancModel.ancModeData = new MutableLiveData();
           // The ANC block pairs dispatcher kind 4 with ListenerTask kind 3. The other blocks pair
           // 2 with InfoListenerTask 4 for battery, 1 with 2 for work mode, and 3 with 1 for dual
           // connection. Changing one number without the other mismatches the stream.
           DeviceModelDispatcher dispatcher = new DeviceModelDispatcher(ancModel, 4);
           DeviceModelImpl model = ancModel.manager;
           // Set before registering, so the listener is already in place when the observer first
           // runs. The other three blocks below keep the same order.
           model.ancModeListener = dispatcher;
           // observeForever is not bound to a lifecycle, so only the null check above limits this
           // to one registration per view-model instance.
           BluetoothConnectionManager.getInstance().commManager.ancModeInfo.observeForever(new ListenerTask(model, 3));
       }
       // Observing with this fragment as owner adds a fresh DeviceStateObserver on each call.
       // LiveData removes it when the fragment reaches DESTROYED.
       ancModel.ancModeData.observe(this, new
                DeviceStateObserver(this, 1));
       DeviceRegistry.instance.getCurrentDevice();
       DeviceModelViewModel2 infoModel = deviceViewModel;
       // Same lazy pattern for the battery stream: batteryListener is set first, then powerInfo is
       // observed, and the holder goes to kind 2.
       if (infoModel.deviceInfoData == null) {
           infoModel.deviceInfoData = new MutableLiveData();
           DeviceModelDispatcher dispatcher = new DeviceModelDispatcher(infoModel, 2);
           DeviceModelImpl model = infoModel.manager;
           model.batteryListener = dispatcher;
           BluetoothConnectionManager.getInstance().commManager.powerInfo.observeForever(new InfoListenerTask(model, 4));
       }
       infoModel.deviceInfoData.observe(this, new
                DeviceStateObserver(this, 2));
       DeviceModelViewModel2 workModel = deviceViewModel;
       // Work-mode stream, fed by workModeInfo and observed here with kind 3.
       if (workModel.workModeData == null) {
           workModel.workModeData = new MutableLiveData();
           DeviceModelDispatcher dispatcher = new DeviceModelDispatcher(workModel, 1);
           DeviceModelImpl model = workModel.manager;
           model.workModeListener = dispatcher;
           BluetoothConnectionManager.getInstance().commManager.workModeInfo.observeForever(new ListenerTask(model, 2));
       }
       workModel.workModeData.observe(this, new
                DeviceStateObserver(this, 3));
       DeviceModelViewModel2 changeModel = deviceViewModel;
       // Dual-connection stream, fed by dualConnectionInfo and observed here with kind 4.
       if (changeModel.doubleModeData == null) {
           changeModel.doubleModeData = new MutableLiveData();
           DeviceModelDispatcher dispatcher = new DeviceModelDispatcher(changeModel, 3);
           DeviceModelImpl model = changeModel.manager;
           model.doubleModeListener = dispatcher;
           BluetoothConnectionManager.getInstance().commManager.dualConnectionInfo.observeForever(new ListenerTask(model, 1));
       }
       changeModel.doubleModeData.observe(this, new
                DeviceStateObserver(this, 4));
       // The status view model's event data has no lazy holder in this class and is observed
       // directly with kind 5.
       mainViewModel.getEventData().observe(this, new
                DeviceStateObserver(this, 5));

    }

    /**
     * Kind numbers are local to each handler class, so the same number on ActionClickListener and
     * CheckedChangeHandler selects unrelated actions.
     */
    @Override public final void bindListeners() {
        ViewPager2 pager = binding.vpKeySetting;
        // Registered on the pager before any page change.
        androidx.viewpager2.adapter.KeySidePageCallback pageCallback = new androidx.viewpager2.adapter.KeySidePageCallback(2, this);
        pager.registerOnPageChangeCallback(pageCallback);

        // This listener takes its kind first and the fragment second, the reverse of the other
        // handlers here.
        binding.findDevice2.setOnClickListener(new com.google.android.material.textfield.CloseOrFindClickListener(12, this));
        binding.ivArrow.setOnClickListener(new ActionClickListener(this, 1));
        // CheckedChangeHandler kinds run 0, 1, 2 for the game-mode, dual-mode and rest switches.
        binding.swGameMode.setOnCheckedChangeListener(new CheckedChangeHandler(this, 0));

        binding.swDoubleMode.setOnCheckedChangeListener(new CheckedChangeHandler(this, 1));

        // ActionClickListener kinds 1 to 8 go to the arrow, the ANC buttons and the settings rows,
        // and kind 0 goes to button.
        binding.btPass.setOnClickListener(new ActionClickListener(this, 2));

        binding.btAnc.setOnClickListener(new ActionClickListener(this, 3));

        binding.ancCommon.setOnClickListener(new ActionClickListener(this, 4));

        binding.ancDeep.setOnClickListener(new ActionClickListener(this,5));
        binding.btOff.setOnClickListener(new ActionClickListener(this,6));
        binding.swRest.setOnCheckedChangeListener(new CheckedChangeHandler(this, 2));

        binding.clSettings2.setOnClickListener(new ActionClickListener(this,7));
        binding.otaUpdate.setOnClickListener(new ActionClickListener(this,8));
        binding.button.setOnClickListener(new ActionClickListener(this,0));


    }

    /**
     * Must run before anything uses keySettingAdapter or keyMapAdapter, since both start out null
     * and are created only here.
     */
    @Override public final void initViews() {
        keySettingAdapter = new KeyMappingAdapter(1);
        keyMapAdapter = new KeyMapAdapter();
        // Keeps up to three pages on each side of the current one alive, so moving between
        // key-setting pages does not rebuild them.
        binding.vpKeySetting.setOffscreenPageLimit(3);
        binding.vpKeySetting.setAdapter(keySettingAdapter);
        // A CompositePageTransformer with no transformers added leaves pages untransformed.
        binding.vpKeySetting.setPageTransformer(new CompositePageTransformer());
        // Top padding equal to the status-bar height keeps the title bar content below the status
        // bar.
        binding.titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(requireContext()),0,0);

    }
    /**
     * Returns true after a toast when the status is not Boolean.TRUE, which includes null before
     * any value is posted. Returns false when connected.
     */
    public final boolean ensureDeviceConnected() {
        if (!Boolean.TRUE.equals(deviceViewModel.getConnectStatus().getValue())) {
            AppTools.showToast(getActivity(), getString(R.string.device_not_connected));
            return true;
        }
        return false;
    }

    /**
     * super.onDestroy runs first. mainViewModel must already be set by observeData, or this
     * dereference throws.
     */
    @Override public final void onDestroy() {
        super.onDestroy();
        mainViewModel.helper.release();
    }

}
