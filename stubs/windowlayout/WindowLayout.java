// Stand-in for androidx.window's WindowLayoutInfo (under a made-up name): the display features
// (folds, hinges) of one window; two layouts are equal when their features are.
package windowlayout;

import java.util.List;

public class WindowLayout {
    public final List<Object> displayFeatures;

    public WindowLayout(List<Object> displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WindowLayout && displayFeatures.equals(((WindowLayout) other).displayFeatures);
    }

    @Override
    public int hashCode() {
        return displayFeatures.hashCode();
    }
}
