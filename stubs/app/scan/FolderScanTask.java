// Stand-in (compile only) for a library internal that CallbackAdapter, DispatchTask names FolderScanTask;
// no registry serves it under this name. Only the members those kinds use.
package app.scan;

public class FolderScanTask {
    public Object toast;
}
