package com.selviro.melody.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.selviro.melody.R;

/**
 * The firmware-update button: while an update runs it fills from the left with the progress and
 * shows the percentage; at 100 % it shows upgrade_success. The update screen sets upgrade_failed
 * on it when the update fails.
 */
public class ProgressButton extends AppCompatButton {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = -1;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.argb(0x66, 0x2E, 0x7D, 0x32));
    }

    /** Progress in percent (0..100); a negative value hides the fill. */
    public void setProgress(int value) {
        progress = Math.min(100, value);
        if (progress >= 100) {
            setText(R.string.upgrade_success);
        } else if (progress >= 0) {
            setText(progress + "%");
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), fill);
        }
        super.onDraw(canvas);
    }
}
