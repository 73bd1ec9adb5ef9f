package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.android.material.shadow.ShadowRenderer;

/**
 * A recorded shadow step of an outline, drawn later with the shape's transform.
 */
public abstract class ShapePath {
    public abstract void draw(Matrix matrix, ShadowRenderer shadowRenderer, int shadowElevation, Canvas canvas);
}
