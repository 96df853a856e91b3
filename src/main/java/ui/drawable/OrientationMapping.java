/*
 * Translates each GradientDrawable.Orientation ordinal into a fixed code from 1 to 7 through a
 * static int array that is filled once when the class loads.
 */
package ui.drawable;

import android.graphics.drawable.GradientDrawable;

public abstract class OrientationMapping {

    /**
     * The array is sized from values(), so every ordinal has a slot; TL_BR is never assigned and
     * keeps 0.
     */
    public static final int[] $SwitchMap$drawable$GradientOrientation = new int[GradientDrawable.Orientation.values().length];

    static {
        // Each assignment has its own try, so a constant absent at run time leaves only its own
        // slot at 0 instead of stopping the class from loading.
        try {
            $SwitchMap$drawable$GradientOrientation[GradientDrawable.Orientation.TOP_BOTTOM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$drawable$GradientOrientation[GradientDrawable.Orientation.TR_BL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$drawable$GradientOrientation[GradientDrawable.Orientation.RIGHT_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$drawable$GradientOrientation[GradientDrawable.Orientation.BR_TL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$drawable$GradientOrientation[GradientDrawable.Orientation.BOTTOM_TOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$drawable$GradientOrientation[GradientDrawable.Orientation.BL_TR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$drawable$GradientOrientation[GradientDrawable.Orientation.LEFT_RIGHT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }

}
