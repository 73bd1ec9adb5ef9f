/*
 * Shows a screen that starts a Bluetooth LE scan and lists the devices it finds in a RecyclerView.
 * initData gets the PairedDeviceViewModel, clears its scanner's device list and attaches a
 * callback. It then registers the scanner with BluetoothManager and starts a scan, or restarts one
 * that is already running. Scan status reaches the screen through the view model's statusData
 * LiveData, which the activity observes. initViews builds the list adapter, and initListeners
 * wires the back arrow and the adapter's item callback, so initViews must run before
 * initListeners.
 */
package com.selviro.melody.ui;

import app.databinding.RecyclerBinding;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.CallbackDispatcher;
import app.callback.FileQuery;
import app.eq.DeviceScanModelImpl;
import app.device.BluetoothManager;
import app.device2.PairedDeviceViewModel;
import app.keymap.KeyMappingAdapter;
import app.keymap.dialog.MessageDialog;
import dialog.ScanConnectingDialog;
import app.listener.EqListener;
import app.util.AppHelper;
import com.blankj.utilcode.util.BarUtils;

import com.selviro.melody.R;
import com.selviro.melody.ui.base.BaseActivity;

/**
 * 【扫描设备Activity】负责搜索耳机设备并展示扫描列表。
 */
public class DeviceScanActivity extends BaseActivity<RecyclerBinding> {

    public final ScanConnectingDialog connectingDialog = new ScanConnectingDialog();
    /**
     * Assigned in initData. The same instance comes back from ViewModelProvider while the
     * activity's ViewModelStore lives.
     */
    public PairedDeviceViewModel scanViewModel;
    /**
     * Created in initViews and read in initListeners. It is null until initViews has run.
     */
    public KeyMappingAdapter deviceAdapter;

    public DeviceScanActivity() {
        new MessageDialog();
    }

    @Override
    public final ViewBinding createBinding() {
        // The root is inflated without a parent, and each required view is looked up in a fixed
        // order. Only the arrow ImageView and the RecyclerView go into the binding. The other five
        // views are only checked for presence. The root must be a ConstraintLayout, or the cast
        // throws ClassCastException.
        View view = getLayoutInflater().inflate(R.layout.activity_scan_device, null, false);
        int id = R.id.iv_arrow;
        ImageView imageView = FileQuery.findView(view, R.id.iv_arrow);
        if (imageView != null) {
            id = R.id.iv_scan_device;
            if (FileQuery.findView(view, R.id.iv_scan_device) != null) {
                id = R.id.ll_scan_device;
                if (FileQuery.findView(view, R.id.ll_scan_device) != null) {
                    id = R.id.rv_scan_device_list;
                    RecyclerView recyclerView = FileQuery.findView(view, R.id.rv_scan_device_list);
                    if (recyclerView != null) {
                        id = R.id.tv_scanned_device;
                        if (FileQuery.findView(view, R.id.tv_scanned_device) != null) {
                            id = R.id.tv_scanning_device;
                            if (FileQuery.findView(view, R.id.tv_scanning_device) != null) {
                                id = R.id.tv_title;
                                if (FileQuery.findView(view, R.id.tv_title) != null) {
                                    return new RecyclerBinding((ConstraintLayout) view, imageView, recyclerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id always holds the last view tried, so the exception names the first missing view. For
        // example, if tv_title alone is absent, the message ends with tv_title's resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // 获取ViewModel
        PairedDeviceViewModel viewModel = new ViewModelProvider(this).get(PairedDeviceViewModel.class);
        this.scanViewModel = viewModel;
        // statusData is created lazily, so a view model that outlives a recreated activity keeps
        // its existing LiveData and any value in it.
        if (viewModel.statusData == null) {
            viewModel.statusData = new MutableLiveData();
        }

        // 初始化扫描回调
        EqListener callback = new EqListener(11, viewModel);
        DeviceScanModelImpl deviceScanner = viewModel.rcspCallback;
        // The device list is emptied before the new listener is attached, so results from an
        // earlier screen do not show up in this one.
        deviceScanner.devices.clear();
        deviceScanner.listener = callback;

        // 开始扫描
        BluetoothManager manager = deviceScanner.manager;
        // listeners is a static list on BluetoothManager, so the scanner is registered for every
        // BluetoothManager, not just this manager.
        BluetoothManager.listeners.add(deviceScanner);
        // The default adapter is null on hardware without Bluetooth. In that case no scan starts,
        // and the list stays empty.
        if (manager.adapter == null) {
            manager.adapter = BluetoothAdapter.getDefaultAdapter();
        }
        BluetoothAdapter bluetoothAdapter = manager.adapter;
        if (bluetoothAdapter != null) {
            // getBluetoothLeScanner can return null, for example while Bluetooth is off. Then
            // neither branch below runs and nothing is scanned.
            if (manager.scanner == null) {
                manager.scanner = bluetoothAdapter.getBluetoothLeScanner();
            }
            if (manager.scanner != null) {
                // A scan still running from an earlier screen is stopped and started again, so
                // this screen's cleared list fills with what is heard now.
                if (!manager.scanning) {
                    AppHelper.logDebug("BluetoothManager", "scanLeDevice...");
                    // The 20000 ms runnable is posted only when a fresh scan starts. The restart
                    // branch below posts no new timer.
                    manager.handler.postDelayed(new androidx.activity.DeviceJobRunnable(14, manager), 20000L);
                    // The flag is set before startScan, so a second call goes to the restart branch.
                    manager.scanning = true;
                    manager.scanner.startScan(manager.scanCallback);
                } else {
                    manager.stopScan();
                    manager.scanning = true;
                    manager.scanner.startScan(manager.scanCallback);
                }
            }
        }

        // 监听状态数据
        viewModel.statusData.observe(this, new EqListener(7, this));
    }

    @Override
    public final void initViews() {
        this.deviceAdapter = new KeyMappingAdapter(0);
        // The RecyclerView comes from the binding built in createBinding, so createBinding must
        // already have run.
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.binding.recyclerView.setAdapter(this.deviceAdapter);
        // Fixed size tells RecyclerView that adapter changes do not resize the list view itself.
        this.binding.recyclerView.setHasFixedSize(true);

        BarUtils.setStatusBarLightMode(getWindow(), true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void initListeners() {
        this.binding.imageView.setOnClickListener(new com.google.android.material.textfield.CloseOrFindClickListener(3, this));
        // deviceAdapter is assigned in initViews. If this ran first, the line would throw
        // NullPointerException.
        this.deviceAdapter.host = new CallbackDispatcher(12, this);
    }

    public static final int DEFAULT_FLAG = 0;
}
