/*
 * Builds the device-list screen and keeps it in step with device connection state. createBinding
 * inflates the layout and checks its required child views, and initViews attaches a DeviceAdapter
 * with a vertical linear layout to the list. observeData gets the view model, creates its LiveData
 * the first time, seeds the initial connection flag from the current device record, and observes
 * both streams. bindListeners then wires the click listeners and adapter callbacks, which needs
 * the adapter from initViews. onResume needs the view model from observeData, and on each resume
 * it pushes the registry's devices into the list.
 */
package app.device.settings;

import app.databinding.DeviceListBinding;
import app.device.DeviceManager;
import app.device.DeviceRegistry;
import app.device2.DeviceListUpdater;
import app.device2.RcspCallbackViewModel;
import app.eq.DeviceListModel;
import app.keymap.DeviceAdapter;
import app.keymap.dialog.ConnectingDialog;
import app.keymap.dialog.KeymapDialog;
import app.keymap.dialog.MessageDialog;
import app.keymap.dialog.OptionPickerDialog;
import app.keymap.mapping.DeviceRecord;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import com.selviro.melody.R;
import com.selviro.melody.ui.DeviceScanActivity;

import java.util.ArrayList;

import base.BaseBindingFragment;
import views.ViewUtils;
import app.tools.AppTools;
import app.util.AppHelper;

/**
 * 设备列表页面
 */
public class DeviceListFragment extends BaseBindingFragment<DeviceListBinding> {

    /**
     * Assigned in observeData; onResume dereferences it, so observeData must have run before the
     * fragment resumes.
     */
    public RcspCallbackViewModel viewModel;

    /**
     * The delete and keymap dialogs are built here because those final fields have no inline
     * initialiser.
     */
    public DeviceListFragment() {
        deleteController = new OptionPickerDialog();
        keymapController = new KeymapDialog();
    }

    @Override
    public final void initViews() {
        //为 rootView 设置 padding，使其与状态栏的高度一致。
        binding.rootView.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(requireContext()), 0, 0);
        // bindListeners writes callback fields on this adapter, so it must not be called before
        // initViews.
        deviceAdapter = new DeviceAdapter();
        binding.rvDeviceList.setAdapter(deviceAdapter);
        binding.rvDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        // False tells RecyclerView that adapter content changes may change its size, so it lays
        // itself out again on updates.
        binding.rvDeviceList.setHasFixedSize(false);

    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent, so no container layout params are applied; the root is cast to
        // ConstraintLayout when the binding is built.
        View view = getLayoutInflater().inflate(R.layout.fragment_device_list, null, false);
        // 记录当前查找的控件 ID，找不到时用于报错
        int id = R.id.device_list_add;
        // Before each lookup, id is set to the view being checked, so on failure it names the
        // first missing one; if iv_more_setting is absent, the exception reports that view. The
        // first three views are only checked for presence and are not passed to the binding.
        if (ViewUtils.findChildViewById(view, R.id.device_list_add) != null) {
            id = R.id.device_list_container;
            if (ViewUtils.findChildViewById(view, R.id.device_list_container) != null) {
                id = R.id.device_logo;
                if (ViewUtils.findChildViewById(view, R.id.device_logo) != null) {
                    id = R.id.iv_devicelist;
                    ImageView ivDevicelist = (ImageView) ViewUtils.findChildViewById(view, R.id.iv_devicelist);
                    if (ivDevicelist != null) {
                        id = R.id.iv_more_setting;
                        ImageView ivMoreSetting = (ImageView) ViewUtils.findChildViewById(view, R.id.iv_more_setting);
                        if (ivMoreSetting != null) {
                            id = R.id.ll_add;
                            LinearLayout llAdd = (LinearLayout) ViewUtils.findChildViewById(view, R.id.ll_add);
                            if (llAdd != null) {
                                id = R.id.rv_device_list;
                                RecyclerView rvDeviceList = (RecyclerView) ViewUtils.findChildViewById(view, R.id.rv_device_list);
                                if (rvDeviceList != null) {
                                    return new DeviceListBinding((ConstraintLayout) view, ivDevicelist, ivMoreSetting, llAdd, rvDeviceList);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void observeData() {
        // Scoped to this fragment, so the same view model instance is returned again after a
        // configuration change.
        viewModel = new ViewModelProvider(DeviceListFragment.this).get(RcspCallbackViewModel.class);
        // A null eqData marks the first setup of this view model, so the status callback is
        // installed and the connection state seeded only once per view model.
        if (viewModel.eqData == null) {
            viewModel.eqData = new MutableLiveData();
            DeviceListUpdater updater = new DeviceListUpdater(viewModel);
            DeviceListModel model = viewModel.model;
            // Routes the model's status callbacks into the view model through the updater.
            model.statusCallback = updater;
            DeviceRecord record = DeviceManager.instance.getCurrentDevice();
            // With no current device the model is simply marked disconnected.
            if (record == null) {
                model.setConnected(false);
                Log.i("DeviceListModelImpl", "9988773");
            } else {
                boolean connected;
                // Chooses between the flag stored on the record and a live query to the controller
                // for the device built from the record's address.
                if (model.useRecordStatus()) {
                    connected = record.connected;
                } else {
                    BluetoothDevice device = AppTools.toDevice(record.address);
                    connected = model.rcspController.isDeviceConnected(device);
                }
                model.setConnected(connected);
                AppHelper.log("DeviceListModelImpl", "getConnectStatus " + model.useRecordStatus() + "and" + record.connected);
                Log.i("DeviceListModelImpl", "99889988998" + connected);
            }
        }
        // Each ConnectionObserver and click listener in this class gets its own integer tag, 0 to
        // 4 for observers and 0 to 1 for listeners.
        viewModel.eqData.observe(DeviceListFragment.this, new ConnectionObserver(DeviceListFragment.this, 0));
        // statusData is created outside the eqData guard, so it is filled in even when eqData
        // already existed.
        if (viewModel.statusData == null) {
            viewModel.statusData = new MutableLiveData();
        }
        viewModel.statusData.observe(DeviceListFragment.this, new ConnectionObserver(DeviceListFragment.this, 1));

    }

    @Override
    public final void bindListeners() {
        binding.ivMoreSetting.setOnClickListener(new DeviceListClickListener(DeviceListFragment.this, 0));
        binding.llAdd.setOnClickListener(new DeviceListClickListener(DeviceListFragment.this, 1));
        // Requires deviceAdapter to be non-null, that is, initViews must have run.
        deviceAdapter.connectHolder = new ConnectionObserver(DeviceListFragment.this, 2);
        deviceAdapter.deleteHolder = new ConnectionObserver(DeviceListFragment.this, 3);
        deviceAdapter.scanHolder = new ConnectionObserver(DeviceListFragment.this, 4);

    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fresh updater replaces the previous list callback on every resume. The registry's
        // values are copied into a new ArrayList, so the updater gets a snapshot rather than the
        // live map view.
        DeviceListUpdater updater = new DeviceListUpdater(viewModel);
        viewModel.model.listCallback = updater;
        updater.updateDevices(new ArrayList<>(DeviceRegistry.devices.values()));
    }


    /////////////////帮助类
    public final ConnectingDialog connectController = new ConnectingDialog();
    public final MessageDialog messageDialog = new MessageDialog();
    /**
     * A separate instance from messageDialog, so the two dialogs do not share state.
     */
    public final MessageDialog permissionDialog = new MessageDialog();
    public final OptionPickerDialog deleteController;
    public final KeymapDialog keymapController;
    public DeviceAdapter deviceAdapter;

    /**
     * Launches exactly one activity per call. With no adapter or Bluetooth off it opens Bluetooth
     * settings, with the GPS provider off it opens location settings, and otherwise it opens
     * DeviceScanActivity.
     */
    public static void checkBluetoothAndLocation(DeviceListFragment deviceListFragment) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            deviceListFragment.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        } else {
            // 蓝牙已开启，检查位置服务
            LocationManager locationManager = (LocationManager) deviceListFragment.requireContext().getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked to decide whether location is on.
            boolean isLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!isLocationEnabled) {
                deviceListFragment.getContext().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            } else {
                deviceListFragment.startActivity(new Intent(deviceListFragment.getActivity(), DeviceScanActivity.class));
            }
        }

    }


}
