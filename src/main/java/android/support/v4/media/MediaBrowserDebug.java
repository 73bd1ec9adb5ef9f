package android.support.v4.media;

import android.util.Log;

/**
 * Debug switch of the media-browser steps: on when the "MediaBrowserCompat" log tag is enabled
 * for DEBUG.
 */
public final class MediaBrowserDebug {
    public static final boolean enabled = Log.isLoggable("MediaBrowserCompat", Log.DEBUG);

    private MediaBrowserDebug() {
    }
}
