/*
 * Holds the single MediaPlayManager, created when this class is initialised.
 */
package app.device;

public abstract class MediaPlayerHolder {
    public static final MediaPlayManager instance = new MediaPlayManager();
}
