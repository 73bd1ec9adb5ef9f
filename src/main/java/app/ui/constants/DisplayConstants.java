package app.ui.constants;

import android.content.res.Resources;

public abstract class DisplayConstants {

    public static final int NONE = 0;

    static {
        // The system density is read when the class loads; the value is not kept.
        float density = Resources.getSystem().getDisplayMetrics().density;
    }

    public DisplayConstants() {
    }
}
