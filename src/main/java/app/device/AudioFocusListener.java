/*
 * Listener given to MediaPlayManager's audio focus request; its handler is empty, so every focus
 * change is ignored.
 */
package app.device;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override  // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
    }
}
