/*
 * On a map marker tap, reads the "mac" entry from the marker's extra data and looks that device up
 * in the registry. It then publishes the record to the view model's selected-device data and
 * recenters the map on the marker. An unknown address leaves the selection unchanged, but the map
 * still moves.
 */
package app.listener;

import android.os.BaseBundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.selviro.melody.ui.DeviceFindActivity;

import app.device.DeviceRegistry;
import app.device2.DeviceFindViewModel;
import app.keymap.mapping.DeviceRecord;

public final class DeviceFindMarkerListener implements BaiduMap.OnMarkerClickListener {
    public final DeviceFindActivity activity;

    public DeviceFindMarkerListener(DeviceFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        DeviceFindActivity that = activity;
        BaseBundle extraInfo = marker.getExtraInfo();
        DeviceFindViewModel viewModel = that.viewModel;
        String mac = extraInfo.getString("mac");
        DeviceRecord read = DeviceRegistry.findDevice(mac);
        if (read != null) viewModel.ringData.setValue(read);

        that.moveMapTo(marker.getPosition().latitude,marker.getPosition().longitude);
        return false;
    }
}
