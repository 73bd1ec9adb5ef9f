/*
 * Three states a service can be in: started, stopped or on hold.
 */
package lifecycle.state;

public enum ServiceState {
    STARTED,
    STOPPED,
    ON_HOLD
}
