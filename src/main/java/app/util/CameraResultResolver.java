/*
 * Resolves a camera handle through Unwrappable if it supports that, otherwise recursing into
 * InternalCamera implementations until one unwraps. Returns null when the chain ends on a handle
 * that does neither.
 */
package app.util;

public abstract class CameraResultResolver {
  // Unwraps the handle, following internal implementations that differ from the handle itself.
  public static Object resolve(cameracore.CameraHandle handle, runtime.ClassRef factory) {
    if (handle instanceof camerainterop.Unwrappable) {
      return ((camerainterop.Unwrappable) handle).unwrap(factory);
    }
    if (handle instanceof camerainternal.InternalCamera) {
      camerainternal.InternalCamera internalCamera = (camerainternal.InternalCamera) handle;
      // The identity check ends the recursion when an implementation returns itself.
      if (internalCamera.getImplementation() != handle) {
        camerainternal.InternalCamera implementation = internalCamera.getImplementation();
        return resolve(implementation, factory);
      }
    }
    return null;
  }
}
