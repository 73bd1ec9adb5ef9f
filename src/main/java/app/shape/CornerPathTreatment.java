package app.shape;

/**
 * Draws one side of an outline (a corner, or the edge between two corners) into a ShapeEdge, in
 * the side's local space.
 */
public abstract class CornerPathTreatment {
    /**
     * @param interpolation 0 to 1, how far the treatment is applied
     * @param size          the corner size for this side
     */
    public abstract void buildEdgePath(float interpolation, float size, ShapeEdge path);
}
