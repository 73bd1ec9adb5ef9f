/*
 * Builds a rectangle's outline from four ShapeEdge pieces placed at the corners of the bounds,
 * joined by straight segments, and can record shadow data for each piece. buildPath first shapes
 * all four pieces and sets edgeMatrices and cornerMatrices for them, then walks clockwise from the
 * top-right, appending each piece and the segment that runs to the next piece's start. Segments
 * that overlap a neighboring piece are collected in edgePath and unioned into the result at the
 * end. Scratch paths, points and matrices are reused across calls, so one instance must build only
 * one path at a time.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import t1.PathListener;

import java.util.ArrayList;

public final class ShapeCornerPath {
    /**
     * Index 0 is top-right, 1 bottom-right, 2 bottom-left and 3 top-left, the order used by the
     * anchor and treatment lookups.
     */
    public final ShapeEdge[] edges = new ShapeEdge[4];

    public final Matrix[] edgeMatrices = new Matrix[4];

    public final Matrix[] cornerMatrices = new Matrix[4];

    public final PointF tempPoint = new PointF();

    public final Path edgePath = new Path();

    public final Path clipPath = new Path();

    public final ShapeEdge cornerEdge = new ShapeEdge();

    public final float[] tempPts = new float[2];

    public final float[] tempPtsOut = new float[2];

    public final Path cornerPath = new Path();

    public final Path tempPath = new Path();

    /**
     * Always set to true by the constructor, so every segment is tested for overlap with its
     * neighboring pieces.
     */
    public final boolean shouldClipEdges;

    public ShapeCornerPath() {
        shouldClipEdges = true;
        for (int i = 0; i < 4; i++) {
            edges[i] = new ShapeEdge();
            edgeMatrices[i] = new Matrix();
            cornerMatrices[i] = new Matrix();
        }
    }

    public void buildPath(ShapeAppearance appearance, float interpolation, RectF bounds,
                          PathListener pathListener, Path path) {
        // rewind empties the paths but keeps their storage for reuse; clipPath then becomes the
        // bounds rectangle.
        path.rewind();
        edgePath.rewind();
        clipPath.rewind();
        clipPath.addRect(bounds, Path.Direction.CW);
        for (int index = 0; index < 4; index++) {
            CornerPathTreatment edgeShape = getEdgeTreatmentForIndex(index, appearance);
            CornerTreatment cornerShape = getCornerTreatmentForIndex(index, appearance);
            ShapeEdge edge = edges[index];
            // Each piece is built in local coordinates, sized by the matching corner treatment's
            // length for these bounds.
            edgeShape.buildEdgePath(
                    interpolation, cornerShape.getCornerLength(bounds), edge);
            // Index 0 rotates 90 degrees, 1 rotates 180, 2 rotates 270 and 3 rotates 0. With
            // setTranslate followed by preRotate, local points are rotated first and then moved to
            // the anchor, so local +x at index 0 maps to +y, running down the right side.
            float edgeAngle = 90 * ((index + 1) % 4);
            edgeMatrices[index].reset();
            PointF anchor = tempPoint;
            if (index == 1) {
                anchor.set(bounds.right, bounds.bottom);
            } else if (index == 2) {
                anchor.set(bounds.left, bounds.bottom);
            } else if (index == 3) {
                anchor.set(bounds.left, bounds.top);
            } else {
                anchor.set(bounds.right, bounds.top);
            }
            edgeMatrices[index].setTranslate(anchor.x, anchor.y);
            edgeMatrices[index].preRotate(edgeAngle);
            // The piece's end point, mapped into bounds coordinates, becomes the origin of its
            // corner matrix with the same rotation, so the joining segment can run along local +x.
            tempPts[0] = edge.endX;
            tempPts[1] = edge.endY;
            edgeMatrices[index].mapPoints(tempPts);
            cornerMatrices[index].reset();
            cornerMatrices[index].setTranslate(tempPts[0], tempPts[1]);
            cornerMatrices[index].preRotate(edgeAngle);
        }
        // This second pass needs every matrix from the first pass, because each segment ends at
        // the next piece's start, and index 3 wraps around to 0.
        for (int index = 0; index < 4; index++) {
            ShapeEdge edge = edges[index];
            tempPts[0] = edge.startX;
            tempPts[1] = edge.startY;
            edgeMatrices[index].mapPoints(tempPts);
            // The first piece's start opens the contour; each later start connects with a line
            // from the previous segment's end.
            if (index == 0) {
                path.moveTo(tempPts[0], tempPts[1]);
            } else {
                path.lineTo(tempPts[0], tempPts[1]);
            }
            edges[index].applyToPath(edgeMatrices[index], path);
            if (pathListener != null) {
                // Flags 0 to 3 belong to pieces and 4 to 7 to segments. The matrix and the
                // operation list are copied because edgeMatrices and cornerEdge are reused for
                // later indices and later calls.
                ShapeShadowState shadowState = (ShapeShadowState) pathListener.owner;
                shadowState.shadowFlags.set(index, false);
                edge.closeShadow(edge.shadowAngle);
                Matrix matrixCopy = new Matrix(edgeMatrices[index]);
                ArrayList shadowOps = new ArrayList<>(edge.shadowOperations);
                shadowState.edgeShadows[index] = new ShapePathGroup(shadowOps, matrixCopy);
            }
            int edgeEndIndex = (index + 1) % 4;
            tempPts[0] = edges[index].endX;
            tempPts[1] = edges[index].endY;
            edgeMatrices[index].mapPoints(tempPts);
            tempPtsOut[0] = edges[edgeEndIndex].startX;
            tempPtsOut[1] = edges[edgeEndIndex].startY;
            edgeMatrices[edgeEndIndex].mapPoints(tempPtsOut);
            // Distance from this piece's end to the next piece's start, minus 0.001 and clamped at
            // 0: points 40 apart give a segment of 39.999, and touching points give 0.
            float edgeToEndLength = Math.max((float)
                    Math.hypot(tempPts[0] - tempPtsOut[0], tempPts[1] - tempPtsOut[1]) - 0.001f, 0f);
            cornerPath.reset();
            cornerEdge.reset(0, 270, 0);
            cornerEdge.lineTo(edgeToEndLength, 0);
            cornerEdge.applyToPath(cornerMatrices[index], cornerPath);
            // The segment is appended straight to path unless clipping is on and it overlaps this
            // piece or the next one. hasIntersection changes cornerPath, and the second test runs
            // only when the first finds no overlap.
            if (!shouldClipEdges
                    || !hasIntersection(cornerPath, index)
                            && !hasIntersection(cornerPath, edgeEndIndex)) {
                cornerEdge.applyToPath(cornerMatrices[index], path);
            } else {
                cornerPath.op(cornerPath, clipPath, Path.Op.DIFFERENCE);

                // An overlapping segment becomes its own contour in edgePath, starting at the
                // segment's mapped start, instead of extending path.
                tempPts[0] = cornerEdge.startX;
                tempPts[1] = cornerEdge.startY;
                cornerMatrices[index].mapPoints(tempPts);
                edgePath.moveTo(tempPts[0], tempPts[1]);
                cornerEdge.applyToPath(cornerMatrices[index], edgePath);
            }
            if (pathListener != null) {
                ShapeShadowState shadowState = (ShapeShadowState) pathListener.owner;
                shadowState.shadowFlags.set(index + 4, false);
                cornerEdge.closeShadow(cornerEdge.shadowAngle);
                Matrix matrixCopy = new Matrix(cornerMatrices[index]);
                ArrayList shadowOps = new ArrayList<>(cornerEdge.shadowOperations);
                shadowState.cornerShadows[index] = new ShapePathGroup(shadowOps, matrixCopy);
            }
        }
        // op stores the union back into path, and it runs only when some segment went into
        // edgePath.
        path.close();
        edgePath.close();
        if (!edgePath.isEmpty()) {
            path.op(edgePath, Path.Op.UNION);
        }
    }

    /**
     * Any index outside 1 to 3 falls back to the top-right treatment, the same as index 0.
     */
    private CornerPathTreatment getEdgeTreatmentForIndex(int index, ShapeAppearance appearance) {
        CornerPathTreatment edgeShape;
        switch (index) {
            case 1:
                edgeShape = appearance.bottomRightEdge;
                break;
            case 2:
                edgeShape = appearance.bottomLeftEdge;
                break;
            case 3:
                edgeShape = appearance.topLeftEdge;
                break;
            case 0:
            default:
                edgeShape = appearance.topRightEdge;
                break;
        }
        return edgeShape;
    }

    /**
     * Uses the same index order as the piece lookup, so each piece is sized by its own corner.
     */
    private CornerTreatment getCornerTreatmentForIndex(int index, ShapeAppearance appearance) {
        CornerTreatment cornerShape;
        switch (index) {
            case 1:
                cornerShape = appearance.bottomRightCorner;
                break;
            case 2:
                cornerShape = appearance.bottomLeftCorner;
                break;
            case 3:
                cornerShape = appearance.topLeftCorner;
                break;
            case 0:
            default:
                cornerShape = appearance.topRightCorner;
                break;
        }
        return cornerShape;
    }

    // Intersects the given path with the edge at edgeIndex; the given path is modified.
    public boolean hasIntersection(Path path, int edgeIndex) {
        tempPath.reset();
        edges[edgeIndex].applyToPath(edgeMatrices[edgeIndex], tempPath);
        RectF boundsScratch = new RectF();
        path.computeBounds(boundsScratch, true);
        tempPath.computeBounds(boundsScratch, true);
        path.op(tempPath, Path.Op.INTERSECT);
        path.computeBounds(boundsScratch, true);
        // True only when the intersection's bounds have positive width and height; an empty
        // intersection, or one that is a flat line, gives false.
        return !boundsScratch.isEmpty() || boundsScratch.width() > 1 && boundsScratch.height() > 1;
    }

}
