package app.icon;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import com.blankj.utilcode.util.h_2;

abstract public class IconHelper {
    /**
     * Wraps the bitmap as an adaptive icon, so the launcher may mask and crop its edges.
     */
    public static Icon toAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    public static Drawable combineDrawables(Drawable backgroundDrawable, Drawable foregroundDrawable) {
        h_2.C();
        return h_2.f(backgroundDrawable, foregroundDrawable);
    }
}
