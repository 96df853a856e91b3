// Stand-in for constraintlayout 2's BasicMeasure.Measurer: measures one widget's view.
package measurer;

import constraint.LayoutWidget;
import measure.MeasureState;

public interface WidgetMeasurer {
    void measure(LayoutWidget widget, MeasureState measure);
}
