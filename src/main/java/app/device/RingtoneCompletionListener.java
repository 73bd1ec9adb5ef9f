/*
 * Tears down a ringing session kept in the shared MediaPlayManager fields, in a fixed order:
 * volume, player, audio focus, then queued tasks. An exception at any step is printed and the
 * steps after it are skipped.
 */
package app.device;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import java.util.Iterator;

import app.util.AppHelper;

/**
 * Ends ringing on completion, or when the ring is switched off (a looping player never
 * completes): restores the volume, releases the player, abandons audio focus and runs the queued
 * tasks.
 */
public final class RingtoneCompletionListener implements MediaPlayer.OnCompletionListener {
    public RingtoneCompletionListener(MediaPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MediaPlayManager mediaPlayManager = this.manager;
        mediaPlayManager.getClass();
        AppHelper.logInfo("MediaPlayManager", "stop ringing");
        try {
            if (mediaPlayManager.mediaPlayer != null) {
                int savedVolume = mediaPlayManager.savedVolume;
                // Volume is restored only if a level was saved and playing is still true; playing
                // is cleared next, so a repeated call restores nothing.
                if (savedVolume != -1 && mediaPlayManager.playing) {
                    mediaPlayManager.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                }
                mediaPlayManager.playing = false;
                // stop is called only while playing. Release and clearing the field follow either
                // way, so a repeated call skips this block.
                if (mediaPlayManager.mediaPlayer.isPlaying()) {
                    mediaPlayManager.mediaPlayer.stop();
                }
                mediaPlayManager.mediaPlayer.release();
                mediaPlayManager.mediaPlayer = null;
            }
            // On API 26 and above the request built in startRinging is abandoned; focusRequest is
            // left set afterwards.
            if (Build.VERSION.SDK_INT >= 26) {
                AudioManager audioManager = mediaPlayManager.focusAudioManager;
                if (audioManager != null) {
                    AudioFocusRequest audioFocusRequest = mediaPlayManager.focusRequest;
                    if (audioFocusRequest != null) {
                        audioManager.abandonAudioFocusRequest(audioFocusRequest);
                    }
                }
            }
            // Queued tasks run in insertion order and stay in the list, since nothing here clears
            // it.
            Iterator it = mediaPlayManager.pendingQueue.iterator();
            while (it.hasNext()) {
                ((Runnable) it.next()).run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final MediaPlayManager manager;
}
