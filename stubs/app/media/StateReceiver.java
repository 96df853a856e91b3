// Stand-in (compile only) for a library internal that DispatchTask names StateReceiver;
// no registry serves it under this name. Only the members those kinds use.
package app.media;

public class StateReceiver {
    public Object holder;
    public Object manager;
}
