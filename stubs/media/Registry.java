// Stand-in (compile only) for a library internal that MultiTaskRunnable names Registry;
// no registry serves it under this name. Only the members those kinds use.
package media;

public class Registry {
    public Object cache;
}
