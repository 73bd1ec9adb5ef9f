package i5;

/**
 * What a hub subscriber listens to.
 */
public enum Feature {
    BLUETOOTH,
    UPGRADE,
    VOICE_UI,
    FEATURES
}
