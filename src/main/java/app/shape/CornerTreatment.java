package app.shape;

import android.graphics.RectF;

/**
 * Size of one corner of a shape, which may depend on the shape's bounds.
 */
public interface CornerTreatment {
    float getCornerLength(RectF bounds);
}
