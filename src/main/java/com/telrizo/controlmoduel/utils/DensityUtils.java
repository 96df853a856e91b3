/*
 * Turns dp, sp and dimension resources into pixels using the context's display metrics.
 */
package com.telrizo.controlmoduel.utils;

import android.content.Context;

/**
 * Converts dp, sp and dimension resources to pixels for the current display.
 */
public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float dimen2px(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }
}
