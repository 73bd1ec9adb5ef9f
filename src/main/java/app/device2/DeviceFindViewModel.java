package app.device2;

import android.media.MediaPlayer;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.r0_2;

import app.common.ListenerRegistry;
import app.device.LocationHolder;
import app.device.LocationManager2;
import app.device.MediaPlayManager;
import app.device.MediaPlayerHolder;
import app.keymap.mapping.DeviceRecord;
import app.model.DeviceBasicInfo;
import app.model.FindState;
import app.support.Checks;
import app.util.ByteConverter;

import java.util.Iterator;

public final class DeviceFindViewModel extends r0_2 {
    public a0_2 statusData;

    public a0_2 locationData;

    public a0_2 directionData;

    public final DeviceFindCallback locationListener;

    public final ListenerRegistry pool;

    public final a0_2 ringData;

    public DeviceFindViewModel() {
        super();
        this.ringData = new a0_2();
        this.locationListener = new DeviceFindCallback(this);
        this.pool = new ListenerRegistry(6);
    }

    public static Pair toLatLng(DeviceRecord deviceRecord) {
        if (deviceRecord == null) {
            return null;
        }

        String imageUrl = deviceRecord.imageUrl;
        if (ByteConverter.isBlank(deviceRecord.productId) || ByteConverter.isBlank(imageUrl))
            return null;

        double lat = Double.parseDouble(imageUrl);
        double lng = Double.parseDouble(deviceRecord.productId);

        return new Pair(lat, lng);
    }

    @Override
    public final void b() {
        LocationManager2 instance = LocationHolder.instance;

        DeviceFindCallback listener = locationListener;
        instance.listeners.remove(listener);

        instance.stopLocation();
    }

    public final a0_2 getLocationData() {
        if (locationData == null) {
            locationData = new a0_2();
        }
        return locationData;
    }

    public final void setRingState(FindState type) {
        DeviceBasicInfo state = DeviceBasicInfo.LEFT;
        ListenerRegistry pool = this.pool;
        pool.getClass();
        if (type == FindState.RINGING) {
            Log.i("", "setDeviceFindRing: ");

            MediaPlayManager player = MediaPlayerHolder.instance;
            try {
                player.startRinging();

                MediaPlayer mediaPlayer = player.mediaPlayer;
                if (mediaPlayer != null) {

                    mediaPlayer.start();

                    // A queued entry is checked and then fails with a NullPointerException.
                    Iterator iterator = player.pendingQueue.iterator();
                    if (iterator.hasNext()) {
                        Checks.check(iterator.next());
                        throw null;
                    }

                }
                int maxVol = player.audioManager.getStreamMaxVolume(3);
                int currentVol = player.audioManager.getStreamVolume(3);
                player.savedVolume = currentVol;

                player.audioManager.setStreamVolume(3, maxVol, 0);
                player.playing = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MediaPlayManager player = MediaPlayerHolder.instance;
            MediaPlayer mediaPlayer = player.mediaPlayer;
            if (mediaPlayer != null) {

                mediaPlayer.pause();

                Iterator iterator = player.pendingQueue.iterator();
                if (iterator.hasNext()) {
                    Checks.check(iterator.next());
                    throw null;
                }

            }
        }
    }
}
