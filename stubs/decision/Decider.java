// Stand-in (compile only) for a library internal that DispatchTask names Decider;
// no registry serves it under this name. Only the members those kinds use.
package decision;

public class Decider {
    public Object holder;
    public Object onSettled;
}
