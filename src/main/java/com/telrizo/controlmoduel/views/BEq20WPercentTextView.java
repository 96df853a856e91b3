/*
 * Text view whose measured width is one fifth of the display width, whatever its content.
 */
package com.telrizo.controlmoduel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

public class BEq20WPercentTextView extends AppCompatTextView {
    public BEq20WPercentTextView(Context context) {
        super(context);
    }

    // Width is one fifth of the screen width
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        if (widthPixels == 0) {
            return;
        }
        // On a 1080-pixel-wide display this gives 216 pixels. The height is the size from the
        // parent's spec whatever its mode, so the text's own height is not used.
        setMeasuredDimension(widthPixels / 5, View.MeasureSpec.getSize(heightMeasureSpec));
    }

    public BEq20WPercentTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BEq20WPercentTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
