// Stand-in for the constraintlayout 2 ConstraintWidget fields that BasicMeasure reads (1.1.3
// keeps them non-public): size, minimums, dimension behaviours, ratio and baseline.
package constraint;

import androidx.constraintlayout.solver.widgets.ConstraintWidget.DimensionBehaviour;

public class LayoutWidget {
    public final DimensionBehaviour[] dimensionBehaviours = {DimensionBehaviour.FIXED, DimensionBehaviour.FIXED};
    public final int[] resolvedMatchDefaults = new int[2];
    public float dimensionRatio;
    public boolean hasBaseline;
    public int minWidth;
    public int minHeight;
    private int width;
    private int height;
    private int baselineDistance;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int w) {
        width = Math.max(w, minWidth);
    }

    public void setHeight(int h) {
        height = Math.max(h, minHeight);
    }

    /**
     * This stub only stores the distance, while constraintlayout 2 also sets hasBaseline to
     * whether the distance is above zero.
     */
    public void setBaselineDistance(int baseline) {
        baselineDistance = baseline;
    }

    public int getBaselineDistance() {
        return baselineDistance;
    }

    public void layout() {
    }
}
