package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.shadow.ShadowRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * One side of an outline in its own local space: the steps that draw it, where it starts and
 * ends, and the shadow steps recorded along the way. shadowAngle is the direction the shadow
 * faces at the current end point, in degrees.
 */
public final class ShapeEdge {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float shadowAngle;
    public float endShadowAngle;
    public final List<PathEdge> operations = new ArrayList<>();
    public final List<ShapePath> shadowOperations = new ArrayList<>();

    public ShapeEdge() {
        reset(0, 0, 0);
    }

    /**
     * Starts again at (0, startY) with no steps; the shadow faces shadowStartAngle and is to end
     * turned by shadowSweepAngle.
     */
    public void reset(float startY, float shadowStartAngle, float shadowSweepAngle) {
        this.startX = 0;
        this.startY = startY;
        this.endX = 0;
        this.endY = startY;
        this.shadowAngle = shadowStartAngle;
        this.endShadowAngle = (shadowStartAngle + shadowSweepAngle) % 360;
        operations.clear();
        shadowOperations.clear();
    }

    /**
     * Adds a straight line from the current end point to (x, y).
     */
    public void lineTo(float x, float y) {
        operations.add(new LineEdge(x, y));
        LineShadow shadow = new LineShadow(endX, endY, x, y);
        // The shadow of a line faces its outside, a quarter turn from the line's direction.
        float lineShadowAngle = shadow.getAngle() + 270;
        closeShadow(lineShadowAngle);
        shadowOperations.add(shadow);
        shadowAngle = lineShadowAngle;
        endX = x;
        endY = y;
    }

    /**
     * Turns the shadow at the current end point to face nextShadowAngle, recording the turn as a
     * zero-radius corner shadow. A turn of more than 180 degrees is not recorded.
     */
    public void closeShadow(float nextShadowAngle) {
        if (shadowAngle == nextShadowAngle) {
            return;
        }
        float sweep = (nextShadowAngle - shadowAngle + 360) % 360;
        if (sweep > 180) {
            return;
        }
        ArcEdge arc = new ArcEdge(endX, endY, endX, endY);
        arc.startAngle = shadowAngle;
        arc.sweepAngle = sweep;
        shadowOperations.add(new ArcShadow(arc));
        shadowAngle = nextShadowAngle;
    }

    /**
     * Appends every step to path, mapping local space through transform.
     */
    public void applyToPath(Matrix transform, Path path) {
        for (PathEdge operation : operations) {
            operation.appendToPath(transform, path);
        }
    }

    /** A straight line to (x, y) in local space. */
    public static final class LineEdge extends PathEdge {
        public final float x;
        public final float y;

        public LineEdge(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public void appendToPath(Matrix transform, Path path) {
            transform.invert(inverse);
            path.transform(inverse);
            path.lineTo(x, y);
            path.transform(transform);
        }
    }

    /** The shadow along one straight line. */
    public static final class LineShadow extends ShapePath {
        public final float startX;
        public final float startY;
        public final float endX;
        public final float endY;

        public LineShadow(float startX, float startY, float endX, float endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }

        /** Direction of the line in degrees. */
        public float getAngle() {
            return (float) Math.toDegrees(Math.atan2(endY - startY, endX - startX));
        }

        @Override
        public void draw(Matrix matrix, ShadowRenderer shadowRenderer, int shadowElevation, Canvas canvas) {
            RectF rect = new RectF(0, 0, (float) Math.hypot(endX - startX, endY - startY), 0);
            Matrix edgeTransform = new Matrix(matrix);
            edgeTransform.preTranslate(startX, startY);
            edgeTransform.preRotate(getAngle());
            shadowRenderer.drawEdgeShadow(canvas, edgeTransform, rect, shadowElevation);
        }
    }

    /** The shadow around one arc. */
    public static final class ArcShadow extends ShapePath {
        public final ArcEdge arc;

        public ArcShadow(ArcEdge arc) {
            this.arc = arc;
        }

        @Override
        public void draw(Matrix matrix, ShadowRenderer shadowRenderer, int shadowElevation, Canvas canvas) {
            RectF rect = new RectF(arc.left, arc.top, arc.right, arc.bottom);
            shadowRenderer.drawCornerShadow(canvas, matrix, rect, shadowElevation, arc.startAngle, arc.sweepAngle);
        }
    }
}
