// Stand-in (compile only) for a library internal that DispatchTask names DecisionSource;
// no registry serves it under this name. Only the members those kinds use.
package decision;

public class DecisionSource {
    public boolean isFinal() { return false; }
}
