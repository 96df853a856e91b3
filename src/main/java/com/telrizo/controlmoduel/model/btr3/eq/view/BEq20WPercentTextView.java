/*
 * A text view sized to one fifth of the display width in pixels, ignoring the width spec, with its
 * height taken from the height spec.
 */
package com.telrizo.controlmoduel.model.btr3.eq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

public class BEq20WPercentTextView extends TextView {
    public BEq20WPercentTextView(Context context) {
        super(context);
    }

    public BEq20WPercentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BEq20WPercentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;

        if (width == 0) {
            return;
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // E.g. a 1080 px wide display gives 216 px. The height spec's size is used whatever its
        // mode.
        setMeasuredDimension(width / 5, height);
    }
}
