package app.shape;

/**
 * A shape's appearance: what each side of the outline draws and how large each corner is,
 * clockwise from top-right.
 */
public class ShapeAppearance {
    public CornerPathTreatment topRightEdge;
    public CornerPathTreatment bottomRightEdge;
    public CornerPathTreatment bottomLeftEdge;
    public CornerPathTreatment topLeftEdge;
    public CornerTreatment topRightCorner;
    public CornerTreatment bottomRightCorner;
    public CornerTreatment bottomLeftCorner;
    public CornerTreatment topLeftCorner;
}
