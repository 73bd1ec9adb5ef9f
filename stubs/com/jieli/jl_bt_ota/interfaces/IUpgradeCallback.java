// Stand-in for the JieLi OTA SDK (jl_bt_ota, not served): the steps of one firmware update as the app sees them.
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;

public interface IUpgradeCallback {
    void onStartOTA();

    void onNeedReconnect(String address, boolean isNewReconnectWay);

    /** type 0 = transferring the firmware; progress in percent (0..100). */
    void onProgress(int type, float progress);

    void onStopOTA();

    void onCancelOTA();

    void onError(BaseError error);
}
