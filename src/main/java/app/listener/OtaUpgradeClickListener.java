/*
 * Kind 0 closes the OTA screen; any other kind starts a firmware upgrade, but only while no music
 * is playing. For devices of kind 1, UpgradePresenter must report connectState 2 and hold an
 * upgrade context. The context is then moved to ReadFirmwareInfoState and its thread is started.
 * Other device kinds start the BLE OTA with an OtaStartCallback built with 10 and this listener.
 * Each kind-1 failure is only logged under the activity tag reached through OtaConnectCallback.
 */
package app.listener;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.device.BleOtaManager;
import app.device.DeviceManager;
import ota.upgrade.ReadFirmwareInfoState;
import ota.upgrade.UpgradeContext;
import ota.upgrade.UpgradeState;
import app.task.OtaStartCallback;

import com.selviro.melody.ota.view.presenter.UpgradePresenter;
import com.selviro.melody.ui.OtaUpgradeActivity;

public final class OtaUpgradeClickListener implements View.OnClickListener {
    public final int kind;
    public final OtaUpgradeActivity activity;

    public OtaUpgradeClickListener(OtaUpgradeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                break;

            default:
                var audioManager = activity.audioManager;
                // While music is active, the click only shows a toast and nothing is started.
                if (audioManager.isMusicActive()) {
                    Toast.makeText(activity.getApplicationContext(), "请关闭音乐,并重新进入页面进行更新",
                            Toast.LENGTH_SHORT).show();
                } else {
                    var device = DeviceManager.instance.getCurrentDevice();
                    if (device.kind == 1) {
                        UpgradePresenter upgradePresenter = activity.upgradePresenter;
                        // connectState is a static field, shared by every presenter; any value
                        // other than 2 logs two lines and starts nothing.
                        var retryCount = UpgradePresenter.connectState;
                        if (retryCount != 2) {
                            // The presenter's view is cast to OtaConnectCallback, so a view of any
                            // other UpgradeView type throws ClassCastException here.
                            var view1 = upgradePresenter.view;
                            if (view1 != null) {
                                Log.d(((OtaConnectCallback) view1).activity.tag, "connectback11");
                            }
                            var view2 = upgradePresenter.view;
                            if (view2 != null) {
                                Log.d(((OtaConnectCallback) view2).activity.tag, "connectback4蓝牙未连接");
                            }
                        } else {
                            UpgradeContext upgradeContext = upgradePresenter.upgradeContext;
                            if (upgradeContext != null) {
                                // The state is put on the context and the static upgradeStatus is
                                // set to 1 before attachContext and initThread. As a result, the
                                // context already holds ReadFirmwareInfoState when initThread
                                // runs.
                                var state = new ReadFirmwareInfoState();
                                upgradeContext.upgradeState = state;
                                UpgradeState.upgradeStatus = 1;
                                state.attachContext(upgradeContext);
                                upgradeContext.initThread();
                            } else {
                                // With no upgrade context, the only result is a log line; nothing
                                // is shown to the user.
                                var view2 = upgradePresenter.view;
                                if (view2 != null) {
                                    Log.d(((OtaConnectCallback) view2).activity.tag, "connectback4请选择升级文件");
                                }
                            }
                        }
                    } else {
                        ((BleOtaManager) activity.viewModel.ota.second).startOTA(new OtaStartCallback(
                                10, this));
                    }
                }
        }
    }
}
