// Stand-in (compile only) for a library internal that MultiTaskRunnable names Item;
// no registry serves it under this name. Only the members those kinds use.
package media;

public class Item {
    public <T> T model() { return null; }
    public <T> T position() { return null; }
}
