// Stand-in (compile only) for a library internal that TaggedCallback names CaptureResultCallback;
// no registry serves it under this name. Only the members those kinds use.
package viewfinder;

public class CaptureResultCallback {
    public CaptureResultCallback(Object a0, Object a1) {}
    public CaptureResultCallback() {}
}
