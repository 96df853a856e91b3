// Stand-in (compile only) for a library internal that MultiTaskRunnable names FontMetadataLoader;
// no registry serves it under this name. Only the members those kinds use.
package emoji;

public class FontMetadataLoader {
    public Object executor;
    public Object lock;
}
