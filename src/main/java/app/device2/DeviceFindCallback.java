/*
 * Location listener that forwards sensor events into a find-device view model's LiveData: the
 * compass heading as a Float, and each location as a Pair of Double latitude and longitude.
 */
package app.device2;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import app.device.LocationListener;
import app.util.AppHelper;

import com.baidu.location.BDLocation;

public final class DeviceFindCallback extends LocationListener {

    public final DeviceFindViewModel viewModel;

    @Override
    public final void onHeading(float azimuth) {

        AppHelper.log("DeviceFindViewModel", "onDirectChange = " + azimuth);

        // Both LiveData fields of the view model start null, so headings or locations that arrive
        // before those fields exist are dropped.
        MutableLiveData directionData = viewModel.directionData;
        if (directionData != null) {

            // postValue hands the value to the main thread, so this listener can be called from
            // any thread.
            directionData.postValue(azimuth);

        }
    }

    @Override
    public final void onLocation(BDLocation location) {

        Pair pair;

        MutableLiveData locationData = viewModel.locationData;
        if (locationData != null) {

            pair = new Pair(Double.valueOf(location.getLatitude()),
                    Double.valueOf(location.getLongitude()));
            locationData.postValue(pair);

        }
    }

    public DeviceFindCallback(DeviceFindViewModel viewModel) {

        super();

        this.viewModel = viewModel;

    }

}
