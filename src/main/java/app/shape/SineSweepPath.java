package app.shape;

/** Corner path: a quarter arc starting at 180 degrees, then a line to the arc's end. */
public final class SineSweepPath extends CornerPathTreatment {
    @Override // app.shape.CornerPathTreatment
    public final void buildEdgePath(float scale, float size, ShapeEdge path) {
        path.reset(size * scale, 180.0f, 90.0f);
        // sin(90°) is 1 and sin(0°) is 0, so the line ends at (size*scale, 0). For example, size 8
        // and scale 2 give (16, 0).
        path.lineTo((float) (Math.sin(Math.toRadians(90.0f)) * size * scale), (float) (Math.sin(Math.toRadians(0.0f)) * size * scale));
    }
}
