// Stand-in (compile only) for a library internal that PlatformChannelHandler names CameraStateException;
// no registry serves it under this name. Only the members those kinds use.
package app.camera2;

public class CameraStateException extends RuntimeException {
}
