// Stand-in (compile only) for a library internal that MultiTaskRunnable names LeScanCallback;
// no registry serves it under this name. Only the members those kinds use.
package blueplugin;

public class LeScanCallback {
}
