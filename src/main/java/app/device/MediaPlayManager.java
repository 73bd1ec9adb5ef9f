/*
 * Prepares a looping ringtone from the raw opening resource and attaches its completion listener.
 * On API 26 and above it also requests transient audio focus with media and music attributes,
 * delivering focus changes on the main handler. RingtoneCompletionListener does all teardown
 * through these shared fields: volume restore, player release, focus abandon, and the pending
 * queue.
 */
package app.device;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.selviro.melody.R;

import java.util.ArrayList;

import app.util.AppHelper;

public final class MediaPlayManager {
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    /**
     * -1 means there is nothing to restore; RingtoneCompletionListener writes it back to
     * STREAM_MUSIC only if it is not -1 and playing is true.
     */
    public int savedVolume = -1;
    public boolean playing;
    public final Handler handler;
    public AudioFocusRequest focusRequest;
    public AudioManager focusAudioManager;
    /**
     * Tasks (Runnable) run when the ring starts, pauses and ends.
     */
    public final ArrayList pendingQueue = new ArrayList();
    public final AudioFocusListener focusListener;

    public MediaPlayManager() {
        this.handler = new Handler(Looper.getMainLooper());
        this.focusListener = new AudioFocusListener();
    }

    public final void startRinging() {
        this.audioManager = (AudioManager) AppHelper.context.getSystemService(Context.AUDIO_SERVICE);
        this.mediaPlayer = MediaPlayer.create(AppHelper.context, R.raw.opening);
        this.mediaPlayer.setLooping(true);

        // The focus audio manager is kept across rings, while audioManager and mediaPlayer are
        // replaced on every call.
        if (this.focusAudioManager == null) {
            this.focusAudioManager = (AudioManager) AppHelper.context.getSystemService(Context.AUDIO_SERVICE);
        }

        // Below API 26 no focus is requested and focusRequest stays null, so teardown has nothing
        // to abandon.
        if (Build.VERSION.SDK_INT >= 26) {
            AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            builder = builder.setAudioAttributes(audioAttributes).setAcceptsDelayedFocusGain(false).setWillPauseWhenDucked(false);

            AudioFocusRequest audioFocusRequest = builder.setOnAudioFocusChangeListener(this.focusListener, this.handler).build();
            this.focusRequest = audioFocusRequest;
            this.focusAudioManager.requestAudioFocus(audioFocusRequest);
        }
        this.mediaPlayer.setOnCompletionListener(new RingtoneCompletionListener(this));
    }
}
