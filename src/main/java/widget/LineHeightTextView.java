/*
 * Text view that applies a line height from Material attributes when the theme's
 * textAppearanceLineHeightEnabled flag resolves to true, which is also the default when the flag
 * is unset. On construction it first reads a line height set on the view itself. Only if none is
 * found does it look up a text appearance resource and take the line height from that.
 * setTextAppearance repeats the appearance step on each later call. resolveLineHeight handles both
 * plain dimensions and theme attribute references.
 */
package widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.selviro.melody.R;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attributeSet) {
        // The context is wrapped with MaterialThemeOverlay before it reaches the superclass, so
        // getContext below returns the themed context that the attribute lookups need.
        super(MaterialThemeOverlay.wrap(context, attributeSet, android.R.attr.textViewStyle, 0), attributeSet, android.R.attr.textViewStyle);
        Context themedContext = getContext();
        boolean useAppearance = true;

        if (MaterialAttributes.resolveBoolean(themedContext, R.attr.textAppearanceLineHeightEnabled, true)) {
            Resources.Theme theme = themedContext.getTheme();
            TypedArray attributes = theme.obtainStyledAttributes(attributeSet, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
            // Indices 1 and 2 are tried in that order, and the first one yielding a non-negative
            // size wins, with -1 meaning neither is set.
            int lineHeight = resolveLineHeight(themedContext, attributes, 1, 2);
            attributes.recycle();

            // Only fall back to the text appearance when the view itself sets no line height
            if (lineHeight != -1) useAppearance = false;
            if (useAppearance) {

                TypedArray appearanceAttributes = theme.obtainStyledAttributes(attributeSet, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
                // Index 0 of the same styleable is read as a resource id, and -1 means none is
                // set, so no appearance is applied.
                int resourceId = appearanceAttributes.getResourceId(0, -1);
                appearanceAttributes.recycle();

                if (resourceId != -1) {
                    applyLineHeight(resourceId, theme);
                }
            }
        }
    }

    /**
     * Walks the given indices and stops at the first one that yields a size of zero or more. A
     * value of TYPE_ATTRIBUTE is a theme reference and is resolved against the theme; any other
     * value is read directly as a dimension. For example, if index 1 is absent (-1) and index 2
     * refers to a theme attribute that resolves to 20px, the result is 20. If nothing resolves,
     * the result is -1.
     */
    public static int resolveLineHeight(Context context, TypedArray typedArray, int... indices) {
        int lineHeight = -1;

        for (int index = 0; index < indices.length && lineHeight < 0; index++) {
            int attrIndex = indices[index];
            TypedValue typedValue = new TypedValue();

            if (typedArray.getValue(attrIndex, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {

                // For TYPE_ATTRIBUTE, data holds the referenced attribute id, which the
                // one-element theme lookup reads at position 0.
                TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                lineHeight = attributes.getDimensionPixelSize(0, -1);
                attributes.recycle();
            } else {
                lineHeight = typedArray.getDimensionPixelSize(attrIndex, -1);
            }
        }
        return lineHeight;
    }

    public final void applyLineHeight(int resId, Resources.Theme theme) {
        TypedArray attributes = theme.obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
        int lineHeight = resolveLineHeight(getContext(), attributes, 1, 2);
        attributes.recycle();
        // A negative result means the appearance defines no line height, so the current one is
        // kept.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // The superclass applies the appearance first, and the line height from that appearance is
        // then set on top, under the same theme flag as the constructor.
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) applyLineHeight(resId, context.getTheme());
    }
}
