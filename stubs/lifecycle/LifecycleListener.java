// Stand-in (compile only) for a library internal that AppUtils names LifecycleListener;
// no registry serves it under this name. Only the members those kinds use.
package lifecycle;

public class LifecycleListener {
    public <T> T onStart() { return null; }
}
