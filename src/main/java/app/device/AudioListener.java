package app.device;

/**
 * Whoever listens to the phone's audio through an AudioController (type only: the controller
 * just holds it and drops it when released).
 */
public interface AudioListener {
}
