// Stand-in for constraintlayout 2's DependencyGraph: rebuilt on the next layout when flagged.
package constraint;

public class DependencyGraph {
    public boolean needsRebuild = true;
}
