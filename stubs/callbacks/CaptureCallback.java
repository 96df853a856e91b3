// Stand-in (compile only) for a library internal that ResourceHolder names CaptureCallback;
// no registry serves it under this name. Only the members those kinds use.
package callbacks;

public class CaptureCallback {
    public CaptureCallback(Object a0, Object a1) {}
    public CaptureCallback() {}
}
