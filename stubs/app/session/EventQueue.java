// Stand-in (compile only) for a library internal that ActionRunnable, DispatchTask names EventQueue;
// no registry serves it under this name. Only the members those kinds use.
package app.session;

public class EventQueue {
    public Object dispatcher;
    public <T> T currentEventTime() { return null; }
    public <T> T currentIndex() { return null; }
    public <T> T post(Object a0, Object a1, Object a2) { return null; }
    public <T> T sendEvent(Object a0, Object a1, Object a2) { return null; }
}
