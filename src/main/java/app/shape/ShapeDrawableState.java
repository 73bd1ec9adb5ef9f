/*
 * Holds the shareable settings of a shape drawable, so that several drawables can be built from
 * one state as Drawable.ConstantState allows. One constructor starts from a ShapeAppearance with
 * defaults; the other copies an existing state. newDrawable() wraps this state in a
 * StateShapeDrawable and marks that drawable dirty before returning it.
 */
package app.shape;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.elevation.ElevationOverlayProvider;

public class ShapeDrawableState extends Drawable.ConstantState {
    public int alpha;
    public ColorStateList backgroundTint;
    public Rect bounds;
    public float cornerRadius;
    public boolean dither;
    public float elevation;
    public ColorStateList fillTint;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public float interpolation;
    public float padding;
    public float scale;
    public ElevationOverlayProvider shadowOverlay;
    public ShapeAppearance shapeModel;
    public float strokeWidth;
    public ColorStateList strokeTint;
    public Paint.Style style;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;

    public ShapeDrawableState(ShapeAppearance shapeModel) {
        this.fillTint = null;
        this.strokeTint = null;
        this.tintList = null;
        this.backgroundTint = null;
        // Defaults: SRC_IN tinting, a stroke width and scale of 1, full opacity, no elevation,
        // corner radius, padding or insets, and FILL_AND_STROKE painting.
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.bounds = null;
        this.strokeWidth = 1.0f;
        this.scale = 1.0f;
        // Alpha uses the 0 to 255 range, so 255 is fully opaque.
        this.alpha = 255;
        this.elevation = 0.0f;
        this.cornerRadius = 0.0f;
        this.padding = 0.0f;
        this.insetLeft = 0;
        this.insetTop = 0;
        this.insetRight = 0;
        this.insetBottom = 0;
        this.dither = false;
        this.style = Paint.Style.FILL_AND_STROKE;
        this.shapeModel = shapeModel;
        this.shadowOverlay = null;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        // Returning 0 reports that no configuration change affects drawables made from this state.
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public Drawable newDrawable() {
        StateShapeDrawable drawable = new StateShapeDrawable(this);
        drawable.dirty = true;
        return drawable;
    }

    /**
     * First resets every field to the same defaults as the other constructor, then overwrites them
     * from the source. Tint lists, the shape model and the overlay are shared by reference. Only
     * bounds is given a new Rect, so changing one state's bounds leaves the other's alone.
     */
    public ShapeDrawableState(ShapeDrawableState shapeDrawableState) {
        this.fillTint = null;
        this.strokeTint = null;
        this.tintList = null;
        this.backgroundTint = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.bounds = null;
        this.strokeWidth = 1.0f;
        this.scale = 1.0f;
        this.alpha = 255;
        this.elevation = 0.0f;
        this.cornerRadius = 0.0f;
        this.padding = 0.0f;
        this.insetLeft = 0;
        this.insetTop = 0;
        this.insetRight = 0;
        this.insetBottom = 0;
        this.dither = false;
        this.style = Paint.Style.FILL_AND_STROKE;
        this.shapeModel = shapeDrawableState.shapeModel;
        this.shadowOverlay = shapeDrawableState.shadowOverlay;
        // interpolation is never set by the other constructor, so it starts at 0 there but carries
        // over here.
        this.interpolation = shapeDrawableState.interpolation;
        this.fillTint = shapeDrawableState.fillTint;
        this.strokeTint = shapeDrawableState.strokeTint;
        this.tintMode = shapeDrawableState.tintMode;
        this.backgroundTint = shapeDrawableState.backgroundTint;
        this.alpha = shapeDrawableState.alpha;
        this.strokeWidth = shapeDrawableState.strokeWidth;
        this.insetRight = shapeDrawableState.insetRight;
        this.insetLeft = shapeDrawableState.insetLeft;
        this.dither = shapeDrawableState.dither;
        this.scale = shapeDrawableState.scale;
        this.elevation = shapeDrawableState.elevation;
        this.cornerRadius = shapeDrawableState.cornerRadius;
        this.padding = shapeDrawableState.padding;
        this.insetTop = shapeDrawableState.insetTop;
        this.insetBottom = shapeDrawableState.insetBottom;
        this.tintList = shapeDrawableState.tintList;
        this.style = shapeDrawableState.style;
        // When the source has null bounds, this copy keeps the null default.
        if (shapeDrawableState.bounds != null) {
            this.bounds = new Rect(shapeDrawableState.bounds);
        }
    }
}
