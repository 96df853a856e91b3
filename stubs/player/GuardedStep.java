// Stand-in (compile only) for a library internal that DispatchTask names GuardedStep;
// no registry serves it under this name. Only the members those kinds use.
package player;

public class GuardedStep {
    public Object controller;
    public Object guard;
}
