// Stand-in for AndroidPicker's OptionWheelLayout (com.github.gzuliyujiang, not served here): a
// layout holding one WheelView of options, with the setters the app's picker dialog calls, each
// handed on to the wheel.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.List;

public class OptionWheelLayout extends LinearLayout {

    private final WheelView wheelView;

    /**
     * The attributes reach only the LinearLayout, so the wheel keeps its built-in defaults; in
     * AndroidPicker the layout's XML attributes style its wheel.
     */
    public OptionWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        wheelView = new WheelView(context);
        addView(wheelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public WheelView getWheelView() {
        return wheelView;
    }

    public void setData(List<?> data) {
        wheelView.setData(data);
    }

    public void setDefaultPosition(int position) {
        wheelView.setDefaultPosition(position);
    }

    public void setIndicatorEnabled(boolean enabled) {
        wheelView.setIndicatorEnabled(enabled);
    }

    public void setCurtainEnabled(boolean enabled) {
        wheelView.setCurtainEnabled(enabled);
    }

    public void setAtmosphericEnabled(boolean enabled) {
        wheelView.setAtmosphericEnabled(enabled);
    }

    public void setCurtainColor(int color) {
        wheelView.setCurtainColor(color);
    }

    public void setCurtainCorner(int corner) {
        wheelView.setCurtainCorner(corner);
    }

    public void setCurtainRadius(int px) {
        wheelView.setCurtainRadius(px);
    }

    public void setVisibleItemCount(int count) {
        wheelView.setVisibleItemCount(count);
    }

    public void setSelectedTextBold(boolean bold) {
        wheelView.setSelectedTextBold(bold);
    }

    public void setSelectedTextColor(int color) {
        wheelView.setSelectedTextColor(color);
    }

    public void setTextColor(int color) {
        wheelView.setTextColor(color);
    }

    public void setSelectedTextSize(int px) {
        wheelView.setSelectedTextSize(px);
    }

    public void setTextSize(int px) {
        wheelView.setTextSize(px);
    }
}
