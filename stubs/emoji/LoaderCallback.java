// Stand-in (compile only) for a library internal that MultiTaskRunnable names LoaderCallback;
// no registry serves it under this name. Only the members those kinds use.
package emoji;

public class LoaderCallback {
    public LoaderCallback(Object a0, Object a1) {}
    public LoaderCallback() {}
}
