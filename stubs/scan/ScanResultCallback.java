// Stand-in (compile only) for a library internal that MultiTaskRunnable names ScanResultCallback;
// no registry serves it under this name. Only the members those kinds use.
package scan;

public class ScanResultCallback {
}
