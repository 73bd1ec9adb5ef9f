/*
 * Device-finding screen built on a Baidu map: it shows the phone's position and heading, places a
 * marker for the current device, and shows the distance between the two. initData reads the
 * address extra, gets two activity-scoped ViewModels, subscribes five observers (connection
 * status, ring data, sensor, location, direction), starts location updates, and then builds at
 * most one marker from the registered current device. updateMyLocation and moveMapTo are public
 * entry points that redraw the location layer or camera from the ViewModel's latest values. The
 * map view follows the activity's pause, resume and destroy; destroy also resets the ring state.
 */
package com.selviro.melody.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import callback.ViewModelCallback;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selviro.melody.R;
import com.selviro.melody.ui.base.BaseActivity;

import app.databinding.DeviceFindBinding;
import app.device.AudioController;
import app.device.DeviceManager;
import app.device.DeviceRegistry;
import app.device.LocationHolder;
import app.keymap.mapping.DeviceMarker;
import app.keymap.mapping.DeviceRecord;
import app.keymap.dialog.MessageDialog;
import com.blankj.utilcode.util.BarUtils;
import androidx.viewbinding.ViewBinding;
import app.listener.DeviceFindClickListener;
import app.listener.DeviceFindMarkerListener;
import app.listener.DeviceFindObserver;
import viewlookup.ViewLookup;
import app.keymap.dialog.DeviceLocateDialog;
import app.model.FindState;
import app.util.AppHelper;
import app.util.TextHelper;
import androidx.viewbinding.ViewBindings;
import app.device2.DeviceFindViewModel;
import app.device2.DeviceModelViewModel2;

import java.util.ArrayList;
import java.util.List;

public class DeviceFindActivity extends BaseActivity<DeviceFindBinding> {
    /**
     * Set to 0 in the static block and copied into FLAGS.
     */
    public static final int DEFAULT_VALUE;

    // INFO: ViewModel
    public DeviceFindViewModel viewModel;
    /**
     * Supplies the connection status observed in initData and the audio controller used in
     * onBackPressed, so initData must run before a back press.
     */
    public DeviceModelViewModel2 deviceViewModel;

    public String address;
    /**
     * Last location read by updateMyLocation. first is latitude and second is longitude, matching
     * how MyLocationData is built.
     */
    public Pair location;

    public final MessageDialog messageDialog = new MessageDialog();
    public final DeviceLocateDialog locateDialog = new DeviceLocateDialog();

    static {
        DEFAULT_VALUE = 0;
    }

    public static final int FLAGS = DEFAULT_VALUE;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_device_find, null, false);
        // id tracks the view being checked, and on the first null lookup control falls through to
        // the exception with that view's resource name. Nineteen views are required, but only
        // eight, plus the root, are kept in the binding.
        int id = R.id.bmapView;
        TextureMapView bmapView = ViewLookup.findChildViewById(view, R.id.bmapView);
        if (bmapView != null) {
            id = R.id.cl_control;
            if (ViewLookup.findChildViewById(view, R.id.cl_control) != null) {
                id = R.id.cl_location;
                if (ViewLookup.findChildViewById(view, R.id.cl_location) != null) {
                    id = R.id.cl_near_find;
                    if (ViewLookup.findChildViewById(view, R.id.cl_near_find) != null) {
                        id = R.id.cl_remote_find;
                        ConstraintLayout clRemoteFind = ViewLookup.findChildViewById(view,
                                R.id.cl_remote_find);
                        if (clRemoteFind != null) {
                            id = R.id.iv_arrow;
                            ImageView ivArrow = ViewLookup.findChildViewById(view, R.id.iv_arrow);
                            if (ivArrow != null) {
                                id = R.id.iv_location;
                                if (ViewLookup.findChildViewById(view, R.id.iv_location) != null) {
                                    id = R.id.iv_near_find;
                                    if (ViewLookup.findChildViewById(view, R.id.iv_near_find) != null) {
                                        id = R.id.iv_positioning;
                                        ImageView ivPositioning = ViewLookup.findChildViewById(view,
                                                R.id.iv_positioning);
                                        if (ivPositioning != null) {
                                            id = R.id.iv_remote_find;
                                            if (ViewLookup.findChildViewById(view, R.id.iv_remote_find)
                                                    != null) {
                                                id = R.id.sw_near_find;
                                                Switch swNearFind = ViewLookup.findChildViewById(view,
                                                        R.id.sw_near_find);
                                                if (swNearFind != null) {
                                                    id = R.id.title_bar;
                                                    if (ViewLookup.findChildViewById(view,
                                                            R.id.title_bar) != null) {
                                                        id = R.id.tv_distance;
                                                        TextView tvDistance = ViewLookup.findChildViewById(
                                                                view, R.id.tv_distance);
                                                        if (tvDistance != null) {
                                                            id = R.id.tv_location;
                                                            TextView tvLocation = ViewBindings
                                                                    .findChildViewById(view, R.id.tv_location);
                                                            if (tvLocation != null) {
                                                                id = R.id.tv_near_find;
                                                                if (ViewLookup.findChildViewById(view,
                                                                        R.id.tv_near_find) != null) {
                                                                    id = R.id.tv_remote_find;
                                                                    if (ViewLookup.findChildViewById(view,
                                                                            R.id.tv_remote_find) != null) {
                                                                        id = R.id.tv_time;
                                                                        TextView tvTime = ViewBindings
                                                                                .findChildViewById(view, R.id.tv_time);
                                                                        if (tvTime != null) {
                                                                            id = R.id.tv_title;
                                                                            if (ViewLookup.findChildViewById(
                                                                                    view, R.id.tv_title) != null) {
                                                                                id = R.id.tv_title_location;
                                                                                if (ViewBindings
                                                                                        .findChildViewById(view,
                                                                                        R.id.tv_title_location) != null) {
                                                                                    // The root is cast to ConstraintLayout, so the
                                                                                    // layout's root must be one or this throws.
                                                                                    return new DeviceFindBinding(
                                                                                            (ConstraintLayout) view,
                                                                                            bmapView, clRemoteFind,
                                                                                            ivArrow, ivPositioning,
                                                                                            swNearFind, tvDistance,
                                                                                            tvLocation, tvTime);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // The "type" extra may be absent, which leaves address null.
        address = getIntent().getStringExtra("type");
        BarUtils.transparentStatusBar(getWindow());

        // INFO: 获取 Activity 级别 ViewModel
        deviceViewModel = new ViewModelProvider(this).get(DeviceModelViewModel2.class);
        // Both ViewModels come from this activity's provider, so they are shared with anything
        // else scoped to it and outlive configuration changes.
        viewModel = new ViewModelProvider(this).get(DeviceFindViewModel.class);

        // Each observer gets a distinct code, 0 to 4, one per data source, and stops with this
        // activity's lifecycle.
        deviceViewModel.getConnectStatus().observe(this, new DeviceFindObserver(this, 0));
        viewModel.ringData.observe(this, new DeviceFindObserver(this, 1));
        // sensorData and directionData may not exist yet, so each is created before an observer is
        // attached. Location data is reached through its getter instead.
        if (viewModel.sensorData == null) {
            viewModel.sensorData = new MutableLiveData();
        }
        // The sensor helper's callback is replaced before the sensor observer is attached, so
        // updates go through a callback bound to this ViewModel.
        viewModel.sensorHelper.callback = new ViewModelCallback(10, viewModel);
        viewModel.sensorData.observe(this, new DeviceFindObserver(this, 2));
        viewModel.getLocationData().observe(this, new DeviceFindObserver(this, 3));
        if (viewModel.directionData == null) {
            viewModel.directionData = new MutableLiveData();
        }
        viewModel.directionData.observe(this, new DeviceFindObserver(this, 4));
        // Location updates go to the ViewModel's listener, not to this activity; they reach the
        // screen through the location observer.
        LocationHolder.instance.startLocation(viewModel.locationListener);
        // A marker is built only when a current device exists and its record converts to a
        // coordinate pair. Otherwise initData returns after the observers and location start,
        // leaving the map without device overlays.
        DeviceRecord record = DeviceRegistry.instance.getCurrentDevice();
        DeviceMarker currentDevice;
        if (record != null) {
            currentDevice = new DeviceMarker();
            Pair pair = DeviceFindViewModel.toLatLng(record);
            if (pair != null) {
                // The marker takes the record's model as its label, status as an image resource
                // id, and address as the mac that later tags the marker.
                currentDevice.deviceName = record.model;
                currentDevice.latitude = (Double) pair.first;
                currentDevice.longitude = (Double) pair.second;
                currentDevice.imageResId = record.status;
                currentDevice.mac = record.address;
            } else {
                currentDevice = null;
            }
        } else {
            currentDevice = null;
        }
        if (null == currentDevice) return;
        // A record found by the marker's mac is posted to ringData. postValue delivers it
        // asynchronously, so the ring observer sees it on a later main-thread pass, not during
        // initData.
        DeviceRecord ringRecord = DeviceManager.findDevice(currentDevice.mac);
        if (null != ringRecord) {
            viewModel.ringData.postValue(ringRecord);
        }
        // The list holds only the current device, so the loop below builds exactly one overlay.
        List<DeviceMarker> deviceMarkers = new ArrayList<>();
        deviceMarkers.add(currentDevice);
        List<OverlayOptions> options = new ArrayList<>();
        for (DeviceMarker marker : deviceMarkers) {
            // Each marker inflates its own layout, which needs iv_device_image and iv_map_marker;
            // a missing one throws in the same way as createBinding.
            View markerView = getLayoutInflater().inflate(R.layout.view_map_marker, null, false);
            int id = R.id.iv_device_image;
            ImageView ivDeviceImage = ViewLookup.findChildViewById(markerView, R.id.iv_device_image);
            if (ivDeviceImage != null) {
                id = R.id.iv_map_marker;
                if (ViewLookup.findChildViewById(markerView, R.id.iv_map_marker) != null) {
                    // The marker layout's root must be a LinearLayout or this cast throws.
                    View markerRoot = (LinearLayout) markerView;
                    ivDeviceImage.setImageResource(marker.imageResId);
                    // 将标记视图绘制为 Bitmap
                    Bitmap bitmap;
                    if (markerRoot == null) {
                        bitmap = null;
                    } else {
                        // The view's two caching flags are saved here and restored after drawing,
                        // so forcing the cache on does not leave the view changed.
                        boolean drawingCacheEnabled = markerRoot.isDrawingCacheEnabled();
                        boolean willNotCacheDrawing = markerRoot.willNotCacheDrawing();
                        markerRoot.setDrawingCacheEnabled(true);
                        markerRoot.setWillNotCacheDrawing(false);
                        Bitmap drawingCache = markerRoot.getDrawingCache();
                        if (drawingCache != null && !drawingCache.isRecycled()) {
                            bitmap = Bitmap.createBitmap(drawingCache);
                        } else {
                            // A view that was never laid out has no cache; it is measured with
                            // UNSPECIFIED specs so it takes its natural size, then laid
                            // out and cached again.
                            markerRoot.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            markerRoot.layout(0, 0, markerRoot.getMeasuredWidth(), markerRoot.getMeasuredHeight());
                            markerRoot.buildDrawingCache();
                            Bitmap rebuiltCache = markerRoot.getDrawingCache();
                            if (rebuiltCache != null && !rebuiltCache.isRecycled()) {
                                bitmap = Bitmap.createBitmap(rebuiltCache);
                            } else {
                                // Last resort: draw straight onto an RGB_565 bitmap of the
                                // measured size, which has no alpha channel. A zero measured width
                                // or height would make createBitmap throw.
                                bitmap = Bitmap.createBitmap(markerRoot.getMeasuredWidth(),
                                        markerRoot.getMeasuredHeight(), Bitmap.Config.RGB_565);
                                markerRoot.draw(new Canvas(bitmap));
                            }
                        }
                        markerRoot.setWillNotCacheDrawing(willNotCacheDrawing);
                        markerRoot.setDrawingCacheEnabled(drawingCacheEnabled);
                    }
                    // The bitmap becomes the marker icon. The device mac travels in extraInfo
                    // under the key "mac", and clickable(true) lets marker click events fire for
                    // it.
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                    Bundle bundle = new Bundle();
                    bundle.putString("mac", marker.mac);
                    options.add(new MarkerOptions().position(new LatLng(marker.latitude, marker.longitude))
                            .clickable(true).extraInfo(bundle).icon(descriptor));
                    // continue skips the throw below, which is reached only when one of the two
                    // marker view checks fails.
                    continue;
                }
            }
            String resourceName = markerView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // All markers are added to the map in one call after the loop.
        binding.bmapView.getMap().addOverlays(options);

    }

    @Override
    public final void onBackPressed() {
        // super runs first, so the volume change happens as the screen is already leaving. For
        // example, with a stream maximum of 15 the volume becomes round(15 × 0.3) = 5.
        super.onBackPressed();
        AudioController audioController = deviceViewModel.manager.audioController;
        AudioManager audioManager = audioController.audioManager;
        // STREAM_MUSIC: the target is 30% of its maximum, rounded, so a maximum of
        // 15 gives round(4.5) = 5. Flag 0 shows no volume UI. Nothing changes without an audio
        // manager.
        if (audioManager != null) {
            // 媒体音量设为最大值的 30%
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    Math.round((audioManager != null ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 15) * 0.01F * 30), 0);
            // The log records the maximum volume times 0.01, not the volume set; a maximum of 15
            // logs 0.15.
            StringBuilder builder = new StringBuilder();
            AudioManager currentAudioManager = audioController.audioManager;
            AppHelper.logDebug("SystemUtil", builder.append(
                    (currentAudioManager != null ? currentAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 15) * 0.01F)
                    .append("").toString());
        }
    }

    @Override
    public final void onDestroy() {
        // The map view is destroyed along with the activity, the location layer is switched off,
        // and the ring state is reset to NORMAL.
        super.onDestroy();
        binding.bmapView.onDestroy();
        binding.bmapView.getMap().setMyLocationEnabled(false);
        viewModel.setRingState(FindState.NORMAL);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The map view must get pause and resume in step with the activity.
        binding.bmapView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        binding.bmapView.onResume();
    }

    @Override
    public final void initListeners() {
        // Codes 0 to 2 select the action the shared listener class takes for the arrow, the
        // positioning button and the remote-find area.
        binding.ivArrow.setOnClickListener(new DeviceFindClickListener(this, 0));
        binding.ivPositioning.setOnClickListener(new DeviceFindClickListener(this, 1));
        binding.clRemoteFind.setOnClickListener(new DeviceFindClickListener(this, 2));
        // Marker taps go to a separate listener; each marker carries its mac in extraInfo for this
        // purpose.
        binding.bmapView.getMap().setOnMarkerClickListener(new DeviceFindMarkerListener(this));
    }

    @Override
    public final void initViews() {
        binding.bmapView.showZoomControls(false);

        BaiduMap map = binding.bmapView.getMap();
        // The location layer uses NORMAL mode, shows direction, and keeps the default icon because
        // the custom marker is null.
        map.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
    }

    /**
     * Redraws the phone's position from the ViewModel's latest location and stops if there is
     * none. The heading is 0 until a direction is reported. After the location layer is enabled
     * and updated, the distance to the ring device is shown only if that device's record converts
     * to a coordinate pair.
     */
    public final void updateMyLocation() {
        location = (Pair) viewModel.getLocationData().getValue();
        if (null == location) return;
        // directionData is created lazily so the reads below never dereference null.
        if (viewModel.directionData == null) {
            viewModel.directionData = new MutableLiveData();
        }
        float direction;
        if (viewModel.directionData.getValue() == null) {
            direction = 0.0F;
        } else {
            if (viewModel.directionData == null) {
                viewModel.directionData = new MutableLiveData();
            }
            direction = (Float) viewModel.directionData.getValue();
        }

        AppHelper.logDebug(TAG, "myLocation = " + location);

        // The Pair's first value is latitude and its second is longitude, the same order as the
        // device pair below.
        MyLocationData locationData = new MyLocationData.Builder().direction(direction)
                .latitude((Double) location.first)
                .longitude((Double) location.second)
                .build();

        binding.bmapView.getMap().setMyLocationEnabled(true);
        binding.bmapView.getMap().setMyLocationData(locationData);
        DeviceRecord ring = (DeviceRecord) viewModel.ringData.getValue();
        Pair pair = DeviceFindViewModel.toLatLng(ring);
        // A null pair from toLatLng leaves the distance text unchanged.
        if (null == pair) return;
        double distance = DistanceUtil.getDistance(new com.baidu.mapapi.model.LatLng((double) location.first, (double) location.second), new com.baidu.mapapi.model.LatLng((double) pair.first, (double) pair.second));
        // DistanceUtil gives the straight-line distance between phone and device, and TextHelper
        // turns it into display text.
        binding.tvDistance.setText(TextHelper.formatDistance(distance));
    }

    /**
     * Animates the camera to the point at zoom level 18. Only the exact point (0, 0) is treated as
     * no position and ignored, so (0.0, 5.0) still moves the map.
     */
    public final void moveMapTo(double latitude, double longitude) {
        if (latitude == 0 && longitude == 0) {
            return;
        }
        com.baidu.mapapi.model.LatLng ll = new com.baidu.mapapi.model.LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder().target(ll).zoom(18f);
        BaiduMap map = binding.bmapView.getMap();
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

}
