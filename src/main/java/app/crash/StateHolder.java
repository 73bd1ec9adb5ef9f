/*
 * Holds a static instance slot and an int state that starts at -1.
 */
package app.crash;

public final class StateHolder {
    public static StateHolder instance;

    public int state = -1;
}
