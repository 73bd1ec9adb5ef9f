// Stand-in for AndroidPicker's WheelView (com.github.gzuliyujiang, not served here): a plain
// vertical wheel of text rows, written from what the app calls on it. One row is selected at the
// centre; dragging moves the selection one row per row height.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private final List<Object> data = new ArrayList<>();
    private int currentPosition;
    private int visibleItemCount = 5;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private int textSize;
    private int selectedTextSize;
    private boolean selectedTextBold;
    private boolean indicatorEnabled = true;
    private boolean curtainEnabled;
    private boolean atmosphericEnabled;
    private int curtainColor = 0x22000000;
    private int curtainCorner;
    private int curtainRadius;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private int downPosition;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        textSize = (int) (15 * scaled + 0.5f);
        selectedTextSize = textSize;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        setDefaultPosition(currentPosition);
    }

    /** Out-of-range positions (such as -1 for "not in the list") select the first row. */
    public void setDefaultPosition(int position) {
        currentPosition = position >= 0 && position < data.size() ? position : 0;
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** The selected row's item, or null when the wheel is empty. */
    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        if (currentPosition < 0 || currentPosition >= data.size()) {
            return null;
        }
        return (T) data.get(currentPosition);
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setTextSize(int px) {
        textSize = px;
        requestLayout();
        invalidate();
    }

    public void setSelectedTextSize(int px) {
        selectedTextSize = px;
        requestLayout();
        invalidate();
    }

    public void setSelectedTextBold(boolean bold) {
        selectedTextBold = bold;
        invalidate();
    }

    public void setIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
        invalidate();
    }

    public void setCurtainEnabled(boolean enabled) {
        curtainEnabled = enabled;
        invalidate();
    }

    public void setAtmosphericEnabled(boolean enabled) {
        atmosphericEnabled = enabled;
        invalidate();
    }

    public void setCurtainColor(int color) {
        curtainColor = color;
        invalidate();
    }

    /** 0 draws square corners; any other value rounds the curtain by the curtain radius. */
    public void setCurtainCorner(int corner) {
        curtainCorner = corner;
        invalidate();
    }

    public void setCurtainRadius(int px) {
        curtainRadius = px;
        invalidate();
    }

    private int rowHeight() {
        return (int) (Math.max(textSize, selectedTextSize) * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(rowHeight() * visibleItemCount + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int row = rowHeight();
        float centerX = getWidth() / 2f;
        float centerTop = (getHeight() - row) / 2f;
        if (curtainEnabled) {
            paint.setColor(curtainColor);
            paint.setStyle(Paint.Style.FILL);
            RectF rect = new RectF(0, centerTop, getWidth(), centerTop + row);
            float radius = curtainCorner == 0 ? 0 : curtainRadius;
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        if (indicatorEnabled) {
            paint.setColor(selectedTextColor);
            paint.setStrokeWidth(2);
            canvas.drawLine(0, centerTop, getWidth(), centerTop, paint);
            canvas.drawLine(0, centerTop + row, getWidth(), centerTop + row, paint);
        }
        int half = visibleItemCount / 2;
        for (int offset = -half; offset <= half; offset++) {
            int position = currentPosition + offset;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            boolean selected = offset == 0;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(selected ? selectedTextColor : textColor);
            paint.setTextSize(selected ? selectedTextSize : textSize);
            paint.setTypeface(selected && selectedTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            if (atmosphericEnabled && !selected) {
                paint.setAlpha(Math.max(60, 255 - 80 * Math.abs(offset)));
            }
            float top = centerTop + offset * row;
            float baseline = top + row / 2f - (paint.descent() + paint.ascent()) / 2f;
            // Each item is drawn from String.valueOf alone, unlike AndroidPicker's WheelView,
            // which uses an item's own display text or a set formatter.
            canvas.drawText(String.valueOf(data.get(position)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = currentPosition;
                return true;
            // The row changes only while the finger moves and stops where it lifts, with no fling
            // or settling scroll, unlike AndroidPicker's WheelView.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int moved = Math.round((downY - event.getY()) / rowHeight());
                int target = Math.max(0, Math.min(data.size() - 1, downPosition + moved));
                if (target != currentPosition) {
                    currentPosition = target;
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
