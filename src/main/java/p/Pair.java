package p;

/**
 * Two values held together (DeviceEqController kind 2 holds two of them).
 */
public final class Pair {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
