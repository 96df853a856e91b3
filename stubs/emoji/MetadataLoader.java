// Stand-in (compile only) for a library internal that MultiTaskRunnable names MetadataLoader;
// no registry serves it under this name. Only the members those kinds use.
package emoji;

public class MetadataLoader {
    public <T> T load(Object a0) { return null; }
}
