// Stand-in (compile only) for a library internal that DispatchConsumer names ModeListener;
// no registry serves it under this name. Only the members those kinds use.
package app.mode;

public class ModeListener {
    public Object kind;
    public Object target;
}
