// Stand-in (compile only) for a library internal that TaggedCallback names SurfaceListener;
// no registry serves it under this name. Only the members those kinds use.
package camera;

public interface SurfaceListener {
    default void accept(Object target) {}
    default Object attachCompleter(futures.CompleterHandle completerHandle) { return null; }
    default void onCapture(capture.CaptureResult captureResult) {}
    default void onPermissionResult(boolean allGranted, java.util.ArrayList grantedPermissions, java.util.ArrayList deniedPermissions) {}
    default void onSuccess() {}
    default void onSurfaceRequest(camera.SurfaceRequest surfaceRequest) {}
}
