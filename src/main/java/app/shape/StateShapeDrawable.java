/*
 * Bounds changes mark the outline dirty. The next draw copies the bounds into rect and has
 * pathProvider rebuild path from the shape model and interpolation, while a PathListener records
 * shadow steps into shadowState. Each draw then fills path with the tint colour for the current
 * drawable state.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;

import t1.PathListener;

/**
 * Drawable that fills the outline of its state's shape model with the state's fill tint. The
 * outline is rebuilt on the next draw whenever dirty is set.
 */
public class StateShapeDrawable extends android.graphics.drawable.Drawable {
    public final ShapeDrawableState state;
    public final ShapeCornerPath pathProvider = new ShapeCornerPath();
    public final ShapeShadowState shadowState = new ShapeShadowState();
    public final Path path = new Path();
    public final RectF rect = new RectF();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts false and only onBoundsChange sets it, so path stays empty until bounds are first
     * set.
     */
    public boolean dirty;

    public StateShapeDrawable(ShapeDrawableState state) {
        this.state = state;
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        // Returning here leaves dirty set, so the path is built on the first draw after a model
        // arrives.
        if (state.shapeModel == null) {
            return;
        }
        if (dirty) {
            rect.set(getBounds());
            pathProvider.buildPath(state.shapeModel, state.interpolation, rect, new PathListener(shadowState), path);
            dirty = false;
        }
        int color = state.fillTint == null ? Color.TRANSPARENT
                : state.fillTint.getColorForState(getState(), state.fillTint.getDefaultColor());
        // setColor also sets the alpha, so the scaled alpha must be set after it; e.g. tint alpha
        // 200 and state alpha 128 give 200 * 128 / 255 = 100.
        fillPaint.setColor(color);
        // The state's alpha scales the tint's own alpha.
        fillPaint.setAlpha(Color.alpha(color) * state.alpha / 255);
        canvas.drawPath(path, fillPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        dirty = true;
    }

    @Override
    public void setAlpha(int alpha) {
        // Kept in state, the object getConstantState hands out, and applied on the next draw.
        state.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Tint and alpha can leave pixels partly transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
