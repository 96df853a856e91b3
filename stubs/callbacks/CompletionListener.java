// Stand-in (compile only) for a library internal that TaggedCallback names CompletionListener;
// no registry serves it under this name. Only the members those kinds use.
package callbacks;

public interface CompletionListener {
    default void accept(Object target) {}
    default Object attachCompleter(futures.CompleterHandle completerHandle) { return null; }
    default void onCapture(capture.CaptureResult captureResult) {}
    default void onPermissionResult(boolean allGranted, java.util.ArrayList grantedPermissions, java.util.ArrayList deniedPermissions) {}
    default void onSuccess() {}
    default void onSurfaceRequest(camera.SurfaceRequest surfaceRequest) {}
}
