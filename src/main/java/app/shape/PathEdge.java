package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * One step of a ShapeEdge outline, given in the edge's local space.
 */
public abstract class PathEdge {
    /**
     * Scratch matrix for moving a path into local space and back.
     */
    public final Matrix inverse = new Matrix();

    /**
     * Appends this step to path, which is in bounds space; transform maps local space to it.
     */
    public abstract void appendToPath(Matrix transform, Path path);
}
