// Stand-in (compile only) for a library internal that MainThreadDispatcher names AdapterStateEvent;
// no registry serves it under this name. Only the members those kinds use.
package app.adapter;

public class AdapterStateEvent {
    public AdapterStateEvent(Object a0) {}
    public AdapterStateEvent() {}
}
