// Stand-in (compile only) for a library internal that DispatchTask names StepGuard;
// no registry serves it under this name. Only the members those kinds use.
package player;

public class StepGuard {
    public Object lock;
    public <T> T reset() { return null; }
}
