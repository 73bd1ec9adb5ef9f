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

/**
 * Applies a line height from the view's own attributes or, failing that, from its text appearance.
 * Both are skipped when the theme flag textAppearanceLineHeightEnabled is false; it defaults to
 * true.
 */
public final class LineHeightTextView extends AppCompatTextView {
    // 16842884 is android.R.attr.textViewStyle
    public LineHeightTextView(Context context, AttributeSet attributeSet) {
        // Theme lookups below use getContext(), which is the context this wrap produced, not the
        // raw one.
        super(MaterialThemeOverlay.wrap(context, attributeSet, 16842884, 0), attributeSet, 16842884);
        Context themedContext = getContext();
        boolean useAppearance = true;

        if (MaterialAttributes.resolveBoolean(themedContext, R.attr.textAppearanceLineHeightEnabled, true)) {
            Resources.Theme theme = themedContext.getTheme();
            TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(attributeSet, R.styleable.MaterialTextView, 16842884, 0);
            int resolveLineHeight = resolveLineHeight(themedContext, obtainStyledAttributes, 1, 2);
            obtainStyledAttributes.recycle();

            // Only fall back to the text appearance when the view itself sets no line height
            if (resolveLineHeight != -1) useAppearance = false;
            if (useAppearance) {

                TypedArray appearanceAttributes = theme.obtainStyledAttributes(attributeSet, R.styleable.MaterialTextView, 16842884, 0);
                int resourceId = appearanceAttributes.getResourceId(0, -1);
                appearanceAttributes.recycle();

                if (resourceId != -1) {
                    applyLineHeight(resourceId, theme);
                }
            }
        }
    }

    /**
     * Tries the indices in order and returns the first pixel size found, or -1 if none is set. A
     * theme attribute reference (TypedValue type 2) is first resolved against the context's theme.
     * For example, indices 1, 2 with only 2 set returns the size at index 2.
     */
    public static int resolveLineHeight(Context context, TypedArray typedArray, int... indices) {
        int lineHeight = -1;

        for (int index = 0; index < indices.length && lineHeight < 0; index++) {
            int attrIndex = indices[index];
            TypedValue typedValue = new TypedValue();

                if (typedArray.getValue(attrIndex, typedValue) && typedValue.type == 2) {

                TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                lineHeight = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                obtainStyledAttributes.recycle();
            } else {
                lineHeight = typedArray.getDimensionPixelSize(attrIndex, -1);
            }
        }
        return lineHeight;
    }

    public final void applyLineHeight(int resId, Resources.Theme theme) {
        TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
        int resolveLineHeight = resolveLineHeight(getContext(), obtainStyledAttributes, 1, 2);
        obtainStyledAttributes.recycle();
        // A result of -1 means nothing was found, so the current line height is kept.
        if (resolveLineHeight >= 0) {
            setLineHeight(resolveLineHeight);
        }
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) applyLineHeight(resId, context.getTheme());
    }
}
