/*
 * Click handler for the device-list fragment. Kind 0 opens MoreActivity. Any other kind checks, in
 * order, that Bluetooth is on, that the GPS provider is on and that the scan permissions are
 * granted. At the first step that fails it opens the matching system settings screen, or shows the
 * fragment's permission dialog. Once all three pass, it calls the fragment's static
 * checkBluetoothAndLocation.
 */
package app.device.settings;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;

import com.selviro.melody.R;
import com.selviro.melody.ui.MoreActivity;

import app.constants.ScanPermissions;

import app.callback.PermissionHelper;
import app.keymap.dialog.MessageDialog;

import app.task.ScanPermissionCallback;

import java.util.Arrays;

public final class DeviceListClickListener implements View.OnClickListener {
    /**
     * 0 opens MoreActivity; every other value runs the scan checks.
     */
    public final int kind;
    public final DeviceListFragment owner;


    public DeviceListClickListener(DeviceListFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override public final void onClick(View view) {
        switch(kind){
            case 0 : {
                owner.startActivity(new Intent(owner.requireContext(), MoreActivity.class));
                return;
            }
            default:
            {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // A null default adapter, which the platform returns when there is no Bluetooth,
                // is handled the same as a disabled one.
                if (adapter == null || !adapter.isEnabled()) {
                    // 蓝牙未打开，跳转到系统蓝牙设置页
                    owner.startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
                } else {
                    // 蓝牙已打开，检查位置是否开启
                    LocationManager locationManager = (LocationManager) owner.getContext().getSystemService(Context.LOCATION_SERVICE);
                    // Only the GPS provider counts; network location being on does not pass this
                    // step.
                    boolean isLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                    if (!isLocationEnabled) {
                        // 位置未开启，跳转系统位置设置页
                        owner.getContext().startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    } else {
                        // 蓝牙 & 位置都已开启，检查权限
                        String[] permissions;
                        boolean isGpsPermission;
                        // Above SDK 30 the check uses permissionsNew, otherwise permissionsOld.
                        // The chosen array is also given to ScanPermissionCallback, so the dialog
                        // callback works with the same set.
                        if (Build.VERSION.SDK_INT > 30) {
                            Context context = owner.getContext();
                            permissions = ScanPermissions.permissionsNew;
                            isGpsPermission = PermissionHelper.isGranted(
                                    context,
                                    Arrays.asList(permissions));
                        } else {
                            Context context = owner.getContext();
                            permissions = ScanPermissions.permissionsOld;
                            isGpsPermission = PermissionHelper.isGranted(
                                    context,
                                    Arrays.asList(permissions));
                        }

                        if (isGpsPermission) {
                            // Reached only when Bluetooth, GPS and the permission check have all
                            // passed.
                            DeviceListFragment.checkBluetoothAndLocation(owner);
                        } else {
                            String prompt = owner.getString(R.string.scanning_permission_prompt);
                            ScanPermissionCallback callback;
                            callback = new ScanPermissionCallback(this, permissions);

                            MessageDialog dialog = owner.permissionDialog;
                            // The shared dialog is configured and shown only when it is not
                            // already added, so repeated taps do not show it twice.
                            if (!dialog.isAdded()) {
                                dialog.iconResId = 0;
                                dialog.showCancel = true;
                                dialog.title = owner.getString(R.string.tips);
                                dialog.message = prompt;
                                dialog.callback = callback;
                                dialog.show(owner.getChildFragmentManager(),
                                        owner.tag);
                            }
                        }
                    }
                }

                return;

            }
        }
    }

}
