/*
 * Backs a find-device screen. It shares the app-wide LocationTracker and its orientation sensor,
 * exposes location and heading through LiveData that a DeviceFindCallback fills, converts a stored
 * device record to coordinates, and starts or stops a looping ring through the shared media
 * player. When cleared, it detaches its listener from the tracker and stops location updates.
 */
package app.device2;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.common.ListenerRegistry;
import app.device.LocationHolder;
import app.device.LocationTracker;
import app.device.MediaPlayManager;
import app.device.MediaPlayerHolder;
import app.device.RingtoneCompletionListener;
import app.keymap.mapping.DeviceRecord;
import app.model.FindState;
import app.sensor.SensorHelper;
import app.util.AppHelper;
import app.util.TextHelper;

import java.util.Iterator;

public final class DeviceFindViewModel extends ViewModel {
    public MutableLiveData sensorData;

    public MutableLiveData locationData;

    public MutableLiveData directionData;

    /**
     * Feeds tracker events into locationData and directionData. onCleared removes it from the
     * tracker's listeners.
     */
    public final DeviceFindCallback locationListener;

    public final ListenerRegistry pool;

    public final MutableLiveData ringData;

    /**
     * The orientation sensor of the shared LocationTracker, made here when the location has not
     * started yet.
     */
    public final SensorHelper sensorHelper;

    /**
     * The shared tracker's sensor is created only once and wired to the tracker's own sensor
     * listener, so later view models reuse the same SensorHelper.
     */
    public DeviceFindViewModel() {
        super();
        this.ringData = new MutableLiveData();
        this.locationListener = new DeviceFindCallback(this);
        this.pool = new ListenerRegistry(6);
        LocationTracker tracker = LocationHolder.instance;
        if (tracker.sensorHelper == null) {
            tracker.sensorHelper = new SensorHelper(AppHelper.context);
            tracker.sensorHelper.listener = tracker.sensorListener;
        }
        this.sensorHelper = tracker.sensorHelper;
    }

    /**
     * Returns null for a null record or when either coordinate string is blank. Otherwise both
     * strings are parsed: latitude "22.5" and longitude "113.9" give Pair(22.5, 113.9). A
     * non-numeric string throws NumberFormatException.
     */
    public static Pair toLatLng(DeviceRecord deviceRecord) {
        if (deviceRecord == null) {
            return null;
        }

        String latitude = deviceRecord.latitude;
        if (TextHelper.isBlank(deviceRecord.longitude) || TextHelper.isBlank(latitude))
            return null;

        double lat = Double.parseDouble(latitude);
        double lng = Double.parseDouble(deviceRecord.longitude);

        return new Pair(lat, lng);
    }

    @Override
    public final void onCleared() {
        LocationTracker tracker = LocationHolder.instance;

        // The tracker outlives this model, so its listener must be removed here or tracker events
        // would keep posting to a cleared model.
        tracker.listeners.remove(locationListener);

        tracker.stopLocation();
    }

    /**
     * Creates the LiveData on the first call. Until then, DeviceFindCallback drops locations.
     */
    public final MutableLiveData getLocationData() {
        if (locationData == null) {
            locationData = new MutableLiveData();
        }
        return locationData;
    }

    /**
     * RINGING starts the shared player, runs its queued tasks and raises the music stream to its
     * maximum. Any other state pauses playback, runs the queue, and then ends the ring through the
     * completion listener.
     */
    public final void setRingState(FindState type) {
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

                    // Each queued task runs once the ring has started.
                    Iterator iterator = player.pendingQueue.iterator();
                    while (iterator.hasNext()) {
                        ((Runnable) iterator.next()).run();
                    }

                }
                // The current level is saved before the stream is raised. For example, with a
                // maximum of 15 and a current level of 6, savedVolume becomes 6 and the stream is
                // set to 15.
                int maxVol = player.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                player.savedVolume = player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVol, 0);
                player.playing = true;

            } catch (Exception e) {
                // Any failure while starting the ring or adjusting volume is printed and
                // swallowed, and playing is not set.
                e.printStackTrace();
            }
        } else {
            MediaPlayManager player = MediaPlayerHolder.instance;
            MediaPlayer mediaPlayer = player.mediaPlayer;
            // Stopping does nothing when the player has no MediaPlayer.
            if (mediaPlayer != null) {

                mediaPlayer.pause();

                Iterator iterator = player.pendingQueue.iterator();
                while (iterator.hasNext()) {
                    ((Runnable) iterator.next()).run();
                }

                // The ring loops and never completes, so its end (volume, player, focus) runs here.
                new RingtoneCompletionListener(player).onCompletion(mediaPlayer);
            }
        }
    }
}
