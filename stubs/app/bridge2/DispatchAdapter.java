// Stand-in (compile only) for a library internal that DispatchTask, Futures, MultiTaskRunnable names DispatchAdapter;
// no registry serves it under this name. Only the members those kinds use.
package app.bridge2;

public class DispatchAdapter {
    public Object target;
    public DispatchAdapter(Object a0, Object a1) {}
    public DispatchAdapter() {}
    public <T> T buildTrackGroups() { return null; }
}
