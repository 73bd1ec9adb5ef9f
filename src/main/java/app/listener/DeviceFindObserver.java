/*
 * One LiveData observer class serves five streams on the device-finding screen, chosen by type: 0
 * connection state, 1 selected device record, 2 sensor info, 3 phone location, and any other value
 * map zoom. Each branch casts the delivered value to its stream's type, so a mismatched
 * registration throws ClassCastException. The branches end in the activity's map and text updates,
 * which tie the switch, the stored device place and the phone location together.
 */
package app.listener;

import android.util.Pair;

import androidx.lifecycle.Observer;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selviro.melody.ui.DeviceFindActivity;

import kotlin.jvm.internal.Intrinsics;
import app.databinding.DeviceFindBinding;
import app.device.DeviceRegistry;
import app.device2.DeviceFindViewModel;
import app.keymap.mapping.DeviceRecord;
import app.toggle.ToggleListener;
import app.util.AppHelper;
import app.util.TextHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DeviceFindObserver implements Observer {

    public final int type;
    public final DeviceFindActivity activity;

    public DeviceFindObserver(DeviceFindActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }


    @Override
    public void onChanged(Object value) {
        switch (type) {
            case 0:
                // Unboxing throws NullPointerException if the stream ever delivers null.
                Boolean isConnected = (Boolean) value;
                DeviceFindActivity that = activity;
                if (!isConnected) {
                    // While disconnected, tapping the near-find switch goes to
                    // DeviceFindClickListener type 3, which turns the switch back off with a
                    // toast.
                    that.binding.swNearFind.setOnClickListener(new DeviceFindClickListener(that, 3));
                    // A placed record for deviceType is needed here. Its latitude and longitude
                    // are stored as text; non-numeric text throws NumberFormatException.
                    DeviceRecord deviceRecord = DeviceRegistry.findDevice(that.address);
                    // Without a record or a place there is nothing to show.
                    Pair<Double, Double> place = DeviceFindViewModel.toLatLng(deviceRecord);
                    if (place == null) break;
                    that.moveMapTo(place.first, place.second);
                    that.binding.tvLocation.setText(deviceRecord.locationAddress);
                    // The pattern gives minute precision, so a record taken at 9:05 in the evening
                    // shows 21:05 as its time part. Date reads the timestamp as milliseconds since
                    // the epoch.
                    that.binding.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                            .format(new Date(deviceRecord.timestamp)));

                    // The phone's last fix is kept on the activity, and the distance is shown only
                    // when that fix exists.
                    that.location = (Pair) that.viewModel.getLocationData().getValue();
                    if (that.location != null) {
                        LatLng deviceLatLng = new LatLng(place.first, place.second);
                        LatLng phoneLatLng = new LatLng((Double) that.location.first, (Double) that.location.second);
                        // DistanceUtil measures the straight-line distance between the stored
                        // device place and the phone, and TextHelper turns it into display text.
                        double distance = DistanceUtil.getDistance(deviceLatLng, phoneLatLng);
                        that.binding.tvDistance.setText(TextHelper.formatDistance(distance));
                    }
                } else {
                    // 设备已连接：开启按钮监听
                    that.binding.swNearFind.setOnCheckedChangeListener(new ToggleListener(1, that));
                    // Clearing the click listener removes the disconnected toast path from type 3,
                    // so only the checked-change listener reacts.
                    that.binding.swNearFind.setOnClickListener(null);
                }
                break;
            case 1:
                DeviceRecord device = (DeviceRecord) value;

                // The record is re-read from ringData rather than taken from the delivered value.
                // Each label falls back to empty text when no record is selected.
                Pair<Double, Double> latLng = DeviceFindViewModel.toLatLng((DeviceRecord) activity.viewModel.ringData.getValue());
                // 移动地图中心
                if (latLng != null) {
                    activity.moveMapTo(latLng.first, latLng.second);
                }

                activity.binding.tvLocation.setText((activity.viewModel.ringData.getValue() == null) ? "" : ((DeviceRecord) activity.viewModel.ringData.getValue()).locationAddress);
                activity.binding.tvTime.setText((activity.viewModel.ringData.getValue() == null) ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                        .format(new Date(((DeviceRecord) activity.viewModel.ringData.getValue()).timestamp)));

                // Branch 1, branch 3 and the default all end in this same updateMyLocation call,
                // so a change of device, phone fix or zoom takes one path.
                activity.updateMyLocation();

                break;

            case 2:
                // The sensor value is not read; the branch only logs.
                Intrinsics.checkNotNull(value);
                DeviceFindActivity that2 = activity;
                AppHelper.logDebug(that2.tag, "deviceFindInfo null");
                break;
            case 3:
                Pair<Double, Double> pair = (Pair<Double, Double>) value;
                DeviceFindActivity that3 = activity;
                that3.updateMyLocation();
                break;
            default:
                Float zoom = (Float) value;
                DeviceFindActivity that4 = activity;
                that4.updateMyLocation();
                break;
        }
    }
}
