/*
 * Click handler for the device-finding map screen, where the type picks one of four actions. They
 * are: close the screen; recenter on the phone and restart location updates; open a dialog at the
 * selected device's stored position; or reject the near-find switch when no device is connected.
 * All state is read from the activity and its view model at click time, and the listener keeps
 * none of its own.
 */
package app.listener;

import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.selviro.melody.R;
import com.selviro.melody.ui.DeviceFindActivity;

import app.databinding.DeviceFindBinding;
import app.device.LocationHolder;
import app.device2.DeviceFindViewModel;
import app.keymap.dialog.DeviceLocateDialog;
import app.keymap.mapping.DeviceRecord;

public final class DeviceFindClickListener implements View.OnClickListener {

    public final int type;
    public final DeviceFindActivity activity;

    public DeviceFindClickListener(DeviceFindActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                DeviceFindActivity that = activity;
                that.finish();
                break;
            case 1:
                // The last phone fix is null until a location has arrived. Recentering is then
                // skipped, but location updates are still started, so a later fix reaches the view
                // model's listener.
                Pair<Double, Double> pair = (Pair<Double, Double>) activity.viewModel.getLocationData().getValue();
                // 移动地图中心
                if (pair != null) {
                    activity.moveMapTo(pair.first, pair.second);
                }
                DeviceFindViewModel viewModel = activity.viewModel;
                LocationHolder.instance.startLocation(viewModel.locationListener);
                break;
            case 2:
                Pair<Double, Double> latLng = DeviceFindViewModel.toLatLng((DeviceRecord) activity.viewModel.ringData.getValue());
                if (latLng != null) {
                    double latitude = latLng.first;
                    double longitude = latLng.second;
                    // The coordinates are written into the dialog before show so it opens at that
                    // place. The isAdded check stops the same fragment from being shown twice, and
                    // nothing is shown while the activity's resumed flag is clear.
                    DeviceLocateDialog markerHolder = activity.locateDialog;
                    if (!markerHolder.isAdded() && activity.resumed) {
                        markerHolder.latitude = latitude;
                        markerHolder.longitude = longitude;
                        markerHolder.show(activity.getSupportFragmentManager(), activity.tag);
                    }
                }
                break;
            case 3:
            default:
                DeviceFindActivity that2 = activity;
                // Used as the switch's click handler while disconnected (see DeviceFindObserver
                // type 0). The switch is turned back off and a toast says why.
                that2.binding.swNearFind.setChecked(false);
                Toast.makeText(that2, R.string.device_not_connected2, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
