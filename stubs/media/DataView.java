// Stand-in (compile only) for a library internal that MultiTaskRunnable names DataView;
// no registry serves it under this name. Only the members those kinds use.
package media;

public class DataView {
    public boolean dirty;
    public Object registry;
    public <T> T refresh() { return null; }
}
