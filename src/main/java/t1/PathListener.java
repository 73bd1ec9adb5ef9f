package t1;

/**
 * Hands the shadow steps of an outline being built to owner (a ShapeShadowState).
 */
public final class PathListener {
    public final Object owner;

    public PathListener(Object owner) {
        this.owner = owner;
    }
}
