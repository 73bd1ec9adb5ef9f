package app.model;

/**
 * State of the find screen's ring: NORMAL (silent) or RINGING (the sound plays).
 */
public enum FindState {
    NORMAL,
    RINGING
}
