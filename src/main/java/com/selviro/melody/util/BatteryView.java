/*
 * Draws a horizontal battery gauge. setPower clamps the level to 0-100 and requests a redraw.
 * onDraw strokes a rounded body and a cap at the right edge, then fills the body from the left in
 * proportion to the stored level.
 */
package com.selviro.melody.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery gauge: an outline with a cap, filled to the power level (0-100); green above 20 %,
 * red at 20 % and below.
 */
public class BatteryView extends View {
    private static final int FRAME = 0xFF424242;
    private static final int HIGH = 0xFF43A047;
    private static final int LOW = 0xFFE53935;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int power;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(FRAME);
        // The stroke is 2 dp converted to pixels; onDraw derives both the outline inset and the
        // fill inset from it, so changing it scales the whole drawing.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /** Levels outside 0-100 are clamped. */
    public void setPower(int power) {
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    public int getPower() {
        return power;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = framePaint.getStrokeWidth();
        float w = getWidth();
        float h = getHeight();
        // The cap is 8 % of the view width (e.g. 12 px on a 150 px view), and the body's right
        // edge stops where the cap begins.
        float cap = w * 0.08f;
        // body
        rect.set(stroke, stroke, w - cap - stroke, h - stroke);
        canvas.drawRoundRect(rect, stroke * 2, stroke * 2, framePaint);
        // cap
        canvas.drawRect(w - cap - stroke, h * 0.3f, w - stroke, h * 0.7f, framePaint);
        // level
        float inner = stroke * 2;
        // The fill spans the body minus a double-stroke inset on each side; with w=150, stroke=2
        // and cap=12, full = 136 - 4 - 4 = 128, so power 50 fills 64 px.
        float full = (w - cap - stroke) - inner - inner;
        fillPaint.setColor(power > 20 ? HIGH : LOW);
        rect.set(inner, inner, inner + full * power / 100f, h - inner);
        canvas.drawRect(rect, fillPaint);
    }
}
