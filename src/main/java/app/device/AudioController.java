/*
 * Bundles an AudioManager with a Bluetooth link receiver, its registration flag and an audio
 * listener. The constructor sets only the context and the manager, so the receiver and the
 * listener start out null.
 */
package app.device;

import android.content.Context;
import android.media.AudioManager;

import androidx.appcompat.app.BluetoothLinkReceiver;

/**
 * AudioManager is obtained through the application context. receiverRegistered starts false.
 */
public final class AudioController {
    public final AudioManager audioManager;
    public final Context context;

    public BluetoothLinkReceiver receiver;
    public boolean receiverRegistered = false;
    public AudioListener listener;

    public AudioController(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) this.context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
