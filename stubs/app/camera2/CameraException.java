// Stand-in (compile only) for a library internal that PlatformChannelHandler names CameraException;
// no registry serves it under this name. Only the members those kinds use.
package app.camera2;

public class CameraException extends RuntimeException {
}
