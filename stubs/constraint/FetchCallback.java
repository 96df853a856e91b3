// Stand-in for constraintlayout 2's ConstraintWidgetContainer: the root widget, its children and
// its measure pass; layout() lays out each child.
package constraint;

import java.util.ArrayList;

public class FetchCallback extends LayoutWidget {
    public final ArrayList<LayoutWidget> children = new ArrayList<>();
    public final DependencyGraph dependencyGraph = new DependencyGraph();
    public int pass;

    @Override
    public void layout() {
        for (LayoutWidget child : children) {
            child.layout();
        }
        dependencyGraph.needsRebuild = false;
    }
}
