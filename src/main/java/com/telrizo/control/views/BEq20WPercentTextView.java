/*
 * A text view whose measured width is a fifth of the device screen width, whatever the parent
 * allows, and whose height is taken straight from the height spec.
 */
package com.telrizo.control.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class BEq20WPercentTextView extends AppCompatTextView {
    public static final String TAG = "BEq20WPercentTextView";

    public BEq20WPercentTextView(Context context) {
        this(context, (AttributeSet)null);
    }

    public BEq20WPercentTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BEq20WPercentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads the default display's full pixel width through WindowManager, not the width of the
     * parent.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Ignores the width spec and the height mode. On a 1080 px wide screen the width is 216 px,
     * and the height is the spec size even under WRAP_CONTENT.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getScreenWidth(getContext());
        if (width == 0) {
            return;
        }
        // a fifth of the screen width
        setMeasuredDimension((int)(width/5),MeasureSpec.getSize(heightMeasureSpec));
    }
}
