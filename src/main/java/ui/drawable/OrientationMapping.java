package ui.drawable;

public abstract class OrientationMapping {

    public static final int[] $SwitchMap$drawable$GradientOrientation = new int[GradientOrientation.values().length];

    static {
        try {
            $SwitchMap$drawable$GradientOrientation[GradientOrientation.TOP_BOTTOM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$drawable$GradientOrientation[GradientOrientation.TR_BL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$drawable$GradientOrientation[GradientOrientation.RIGHT_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$drawable$GradientOrientation[GradientOrientation.BR_TL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$drawable$GradientOrientation[GradientOrientation.BOTTOM_TOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$drawable$GradientOrientation[GradientOrientation.BL_TR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$drawable$GradientOrientation[GradientOrientation.LEFT_RIGHT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }

}
