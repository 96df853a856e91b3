// Stand-in (compile only) for a library internal that TaggedCallback names CaptureSink;
// no registry serves it under this name. Only the members those kinds use.
package capture;

public interface CaptureSink {
    default <T> T onCapture(Object a0) { return null; }
    default void accept(Object target) {}
    default Object attachCompleter(futures.CompleterHandle completerHandle) { return null; }
    default void onCapture(capture.CaptureResult captureResult) {}
    default void onPermissionResult(boolean allGranted, java.util.ArrayList grantedPermissions, java.util.ArrayList deniedPermissions) {}
    default void onSuccess() {}
    default void onSurfaceRequest(camera.SurfaceRequest surfaceRequest) {}
}
