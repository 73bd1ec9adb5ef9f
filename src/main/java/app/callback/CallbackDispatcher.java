/*
 * Routes many unrelated callbacks through one class: each instance pairs an integer kind with a
 * target object, and every callback method casts that target to the type its role needs. The
 * constructors build the target from their arguments, such as a Fragment, a wrapper around a
 * DataSource, or a fresh resource chosen by kind. As a LiveData observer it branches on kind to
 * push device results on: an ANC preset request, battery levels, or a formatted firmware version.
 * As an RCSP action callback it only logs. The OTA upgrade callbacks log and update the progress
 * view of the activity reached through OtaUpgrade2ClickListener. The permission callbacks work
 * through ScanPermissionCallback. The kind and target must match the callbacks the instance is
 * registered for, or a cast fails with ClassCastException when the callback fires rather than at
 * construction.
 */
package app.callback;

import android.app.Activity;
import android.app.Fragment;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Observer;

import app.keymap.mapping.BatteryInfo2;
import app.util.AppHelper;
import common.CommonStore;
import app.connection.ConnectionPool;
import app.eq.DeviceModel;
import app.eq.ValueListener;
import app.device3.DeviceEqController;
import core.TaskScheduler;
import info.VersionInfo;
import app.listener.OtaUpgrade2ClickListener;
import app.task.ScanPermissionCallback;
import app.device.settings.DeviceListFragment;
import source.DataSource;
import source.SourceWrapper;
import app.upgrade.UpgradeManager;
import app.device2.OtaViewModel;
import app.keymap.mapping.DeviceSettings;
import app.bluetooth.device.BluetoothConnectionManager;
import com.galvozo.devicemanager.cmd.request.EqRequest;
import com.selviro.melody.ui.Eq3Activity;
import app.device2.LiveDataDispatcher;
import com.galvozo.devicemanager.models.DevicePower;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.selviro.melody.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class CallbackDispatcher implements ActivityResultStarter, OnRcspActionCallback, Observer, IUpgradeCallback, PermissionCallback {
    // Selects which of the implemented callback roles this instance serves.
    public int kind;
    /**
     * Typed as Object so one field can serve every role; it is final, so the role's target is
     * fixed at construction even though kind can be reassigned.
     */
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 holds the Fragment that startActivityForResult forwards to.
     */
    public CallbackDispatcher(final Fragment fragment) {
        this(0, fragment);
    }

    /**
     * Kind 7 wraps the source in an UpgradeManager; every other kind wraps it in a SourceWrapper.
     */
    public CallbackDispatcher(DataSource source, final int kind) {
        this.kind = kind;
        if (kind != 7) {
            this.target = new SourceWrapper(source);
        } else {
            this.target = new UpgradeManager(source);
        }
    }

    /**
     * Always kind 3, with a target that combines another dispatcher and the data source.
     */
    public CallbackDispatcher(CallbackDispatcher callbackDispatcher, DataSource source) {
        kind = 3;
        this.target = new androidx.appcompat.widget.DispatcherSource(callbackDispatcher, source);
    }

    /**
     * Kind 5 gets a CommonStore, 6 a TaskScheduler(10), and 18 a ConnectionPool in minutes. Any
     * other kind gets an AtomicLong starting at -1.
     */
    public CallbackDispatcher(int kind) {
        this.kind = kind;
        if (kind != 5) {
            if (kind != 6) {
                if (kind != 18) {
                    this.target = new AtomicLong(-1);
                } else {
                    this.target = new ConnectionPool(TimeUnit.MINUTES);
                }
            } else {
                this.target = new TaskScheduler(10);
            }
        } else {
            this.target = new CommonStore();
        }
    }

    /**
     * Only works for an instance whose target is a Fragment, as built by the Fragment constructor.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        ((Fragment) target).startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the same kind 18 connection pool as the int constructor, but with the caller's time
     * unit instead of minutes.
     */
    public CallbackDispatcher(TimeUnit timeUnit) {
        kind = 18;
        this.target = new ConnectionPool(timeUnit);
    }

    @Override
    public void onChanged(Object object) {
        // Kind 9 expects a DevicePower and a DeviceModel target, kind 13 a tapped preset row
        // (DeviceSettings) and an Eq3Activity target. Every other kind expects an Integer and a
        // DeviceEqController target.
        switch (kind) {
            case 13: {
                // The ANC preset of the row is sent to the device-manager earbuds; the preset
                // they report back redraws the screen.
                DeviceSettings item = (DeviceSettings) object;
                ((Eq3Activity) this.target).viewModel.setCanSend(Boolean.TRUE);
                // A null row or a row without an ANC config sends nothing, though canSend has
                // already been set to true.
                if (item != null && item.ancConfig != null) {
                    // The byte cast keeps only the low 8 bits of the preset code, and the request
                    // carries ten zero bytes alongside it.
                    BluetoothConnectionManager.getInstance().commManager.sendRequest(EqRequest.PresetEqRequest((byte) item.ancConfig.code, new byte[10]));
                }
                break;
            }
            case 9:

                DevicePower devicePower = (DevicePower) object;
                Log.i("DeviceModelImpl", "onChanged: " + devicePower);
                // A null power report skips the whole battery update.
                if (devicePower != null) {
                    BatteryInfo2 batteryInfo = new BatteryInfo2();
                    batteryInfo.leftBattery = devicePower.getLeftSidePower().getPowerLevel();
                    batteryInfo.rightBattery = devicePower.getRightSidePower().getPowerLevel();
                    batteryInfo.caseBattery = devicePower.getCasePower().getPowerLevel();
                    // The battery listener is optional; when it is set it must be a
                    // LiveDataDispatcher, because it is cast before the dispatch.
                    ValueListener callback = ((DeviceModel) this.target).batteryListener;

                    if (callback != null) {
                        ((LiveDataDispatcher) callback).dispatch(batteryInfo);
                    }
                }

                break;
            default:
                Integer packedVersion = (Integer) object;
                // A null version is ignored.
                if (packedVersion != null) {
                    DeviceEqController eqController = (DeviceEqController) this.target;
                    // Packed version: one byte each for major, minor and patch
                    int value = packedVersion;
                    // For example, 0x010203 (66051) gives major 1, minor 2 and patch 3, so the
                    // string is "1.2.3"; any bits above the lowest 24 are dropped.
                    int major = value >> 16 & 255;
                    int minor = value >> 8 & 255;
                    value &= 255;
                    String version = new StringBuilder().append(major).append(".").append(minor).append(".").append(value).toString();
                    VersionInfo versionInfo = new VersionInfo();
                    versionInfo.version = version;
                    // The OTA view model's dispatcher (kind 17) sits in third of the kind 15
                    // controller.
                    CallbackDispatcher dispatcher = (CallbackDispatcher) eqController.third;
                    // postValue lets this update reach the view model's LiveData from a background
                    // thread; without that dispatcher the version is built and then discarded.
                    if (dispatcher != null) {
                        ((OtaViewModel) dispatcher.target).versionData.postValue(versionInfo);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(BluetoothDevice bluetoothDevice, Object object) {
        // Kind 8 logs stopAdvNotify success under the DeviceManager tag, and every other kind logs
        // configEqInfo success under EqModelImpl; the Boolean result only goes through a cast.
        switch (kind) {
            case 8:
                Boolean aBoolean = (Boolean) object;

                switch (kind) {
                    case 8:
                        AppHelper.log("DeviceManager", "stopAdvNotify onSuccess");
                        break;

                    default:
                        AppHelper.log("EqModelImpl", "configEqInfo onSuccess");
                        break;
                }
                break;
            default:
                Boolean aBoolean1 = (Boolean) object;

                switch (kind) {
                    case 8:
                        AppHelper.log("DeviceManager", "stopAdvNotify onSuccess");
                        break;

                    default:
                        AppHelper.log("EqModelImpl", "configEqInfo onSuccess");
                        break;
                }
                break;
        }
    }

    @Override
    public void onError(BluetoothDevice bluetoothDevice, com.jieli.bluetooth.bean.base.BaseError baseError) {
        // Errors use the same split by kind as onSuccess, logging only.
        switch (kind) {
            case 8:
                AppHelper.log("DeviceManager", "stopAdvNotify onError");
                break;

            default:
                AppHelper.log("EqModelImpl", "configEqInfo onError");
                break;
        }
    }

    @Override
    public void onStopOTA() {
        // Each OTA lifecycle callback logs under the tag of the activity owned by the click
        // listener.
        AppHelper.log(((OtaUpgrade2ClickListener) this.target).activity.tag, "onStopOTA");
    }

    @Override
    public void onStartOTA() {
        AppHelper.log(((OtaUpgrade2ClickListener) this.target).activity.tag, "onStartOTA");
    }

    @Override
    public void onSelected(ArrayList key, boolean confirmed) {
        // If the user does not confirm, no settings screen is opened.
        if (confirmed) {
            Context context = ((ScanPermissionCallback) target).listener.owner.getContext();
            Activity activity = PermissionUtils.findActivity(context);

            // With an activity found, request code 1025 routes the return from settings to that
            // activity's onActivityResult.
            if (activity != null) {
                Intent intent = PermissionUtils.getSettingsIntent(activity, key);
                activity.startActivityForResult(intent, 1025);

            } else {
                Intent intent = PermissionUtils.getSettingsIntent(context, key);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onPermissionResult(boolean granted) {
        // Only a grant rechecks Bluetooth and location for the owning fragment; a denial does
        // nothing.
        if (granted) {
            DeviceListFragment.checkBluetoothAndLocation(((ScanPermissionCallback) this.target).listener.owner);
        }

    }

    @Override
    public void onError(BaseError bluetoothException) {
        // Logs the error, then shows the upgrade-failed string in the same view that displays
        // progress.
        AppHelper.log(((OtaUpgrade2ClickListener) this.target).activity.tag, "onError + " + bluetoothException);
        ((OtaUpgrade2ClickListener) this.target).activity.binding.dateUpdate.setText(R.string.upgrade_failed);
    }

    @Override
    public void onCancelOTA() {
        AppHelper.log(((OtaUpgrade2ClickListener) this.target).activity.tag, "onCancelOTA");
    }

    @Override
    public void onNeedReconnect(String address, boolean needReconnect) {
        AppHelper.log(((OtaUpgrade2ClickListener) this.target).activity.tag, "onNeedReconnect mac = " + address + " isNeedReconnect = " + needReconnect);
    }

    @Override
    public void onProgress(int type, final float progress) {
        AppHelper.log(((OtaUpgrade2ClickListener) this.target).activity.tag, "onProgress type = " + type + " progress = " + progress);
        // The float is rounded for display, so 42.4 shows as 42 and 99.6 as 100.
        final int percent = Math.round(progress);
        ((OtaUpgrade2ClickListener) this.target).activity.binding.dateUpdate.setProgress(percent);
        ((OtaUpgrade2ClickListener) this.target).activity.binding.dateUpdate.setText(percent + "%");
        // The check uses the unrounded value, so 99.6 shows "100%" and only an exact 100 replaces
        // the text with the success string.
        if (progress == 100) {
            ((OtaUpgrade2ClickListener) this.target).activity.binding.dateUpdate.setText(R.string.upgrade_success);
        }
    }
}
