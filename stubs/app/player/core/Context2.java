// Stand-in (compile only) for a library internal that DispatchTask names Context2;
// no registry serves it under this name. Only the members those kinds use.
package app.player.core;

public class Context2 {
    public Object context;
    public Object own;
}
