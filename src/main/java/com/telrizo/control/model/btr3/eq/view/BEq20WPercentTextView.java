/*
 * Overrides only measurement. The width comes from the default display's pixel width and the
 * height is the size carried by the parent's height spec, so the text never affects either
 * dimension.
 */
package com.telrizo.control.model.btr3.eq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A TextView whose width is one fifth of the screen width.
 */
public class BEq20WPercentTextView extends TextView {

    public BEq20WPercentTextView(Context context) {
        super(context);
    }

    public BEq20WPercentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BEq20WPercentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        int perW = 0;
        if (outMetrics.widthPixels != 0) {
            // Integer division truncates, so a 1080-pixel display gives 216 and a 1081-pixel one
            // also gives 216.
            perW = outMetrics.widthPixels / 5;
        } else {
            return;
        }
        setMeasuredDimension(perW, View.MeasureSpec.getSize(heightMeasureSpec));
    }
}
