// Stand-in for constraintlayout 2's BasicMeasure.Measure: one widget's measure request and result.
package measure;

import androidx.constraintlayout.solver.widgets.ConstraintWidget.DimensionBehaviour;

public class MeasureState {
    public DimensionBehaviour horizontalBehaviour;
    public DimensionBehaviour verticalBehaviour;
    public int horizontalDimension;
    public int verticalDimension;
    public int measuredWidth;
    public int measuredHeight;
    public int measuredBaseline;
    public boolean measuredHasBaseline;
    public boolean needsSolverPass;
    public int strategy;
}
