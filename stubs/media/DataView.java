// Stand-in for a list library's data view (library internals under a made-up name): its registry, whether
// models changed, and redrawing.
package media;

public abstract class DataView {
    public final Registry registry = new Registry();
    public boolean dirty;

    public abstract void refresh();
}
