// Stand-in for AndroidPicker's OptionWheelLayout (io.github.gzu-liyujiang, not on Maven Central):
// one WheelView of options; the look setters the callers use are applied where the wheel has them.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.List;

/**
 * Passes data, position, text color and size to one WheelView; unlike AndroidPicker, the selected
 * text color recolors every item and the other look setters do nothing.
 */
public class OptionWheelLayout extends FrameLayout {
    private final WheelView wheelView;

    public OptionWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        wheelView = new WheelView(context);
        addView(wheelView);
    }

    public WheelView getWheelView() { return wheelView; }
    public void setData(List<?> data) { wheelView.setData(data); }
    public void setDefaultPosition(int position) { wheelView.setDefaultPosition(position); }
    public void setTextColor(int color) { wheelView.setTextColor(color); }
    public void setSelectedTextColor(int color) { wheelView.setTextColor(color); }
    public void setTextSize(int px) { wheelView.setTextSize(px); }
    public void setSelectedTextSize(int px) { }
    public void setSelectedTextBold(boolean bold) { }
    public void setVisibleItemCount(int count) { }
    public void setIndicatorEnabled(boolean enabled) { }
    public void setCurtainEnabled(boolean enabled) { }
    public void setAtmosphericEnabled(boolean enabled) { }
    public void setCurtainColor(int color) { }
    public void setCurtainCorner(int corner) { }
    public void setCurtainRadius(float radius) { }
}
