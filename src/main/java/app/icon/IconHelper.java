/*
 * Thin static wrappers over platform icon classes: one wraps a bitmap as an adaptive Icon, the
 * other layers a background and a foreground drawable into an AdaptiveIconDrawable.
 */
package app.icon;

import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

abstract public class IconHelper {
    public static Icon toAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    public static Drawable combineDrawables(Drawable backgroundDrawable, Drawable foregroundDrawable) {
        return new AdaptiveIconDrawable(backgroundDrawable, foregroundDrawable);
    }
}
