// Stand-in (compile only) for a library internal that DispatchTask names DecisionHolder;
// no registry serves it under this name. Only the members those kinds use.
package decision;

public class DecisionHolder {
    public Object action;
    public Object source;
    public <T> T key() { return null; }
}
