package app.ui.constants;

import android.graphics.Canvas;

public abstract class CanvasConstants {

    public static final int NONE = 0;

    static {
        // A canvas is created when the class loads; it is not kept.
        new Canvas();
    }

    public CanvasConstants() {

    }

}
