// Stand-in (compile only) for a library internal that DispatchTask names VsyncCallback;
// no registry serves it under this name. Only the members those kinds use.
package app.video;

public class VsyncCallback {
    public Object choreographer;
}
