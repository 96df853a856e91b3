// Stand-in (compile only) for a library internal that CallbackAdapter names CameraState;
// no registry serves it under this name. Only the members those kinds use.
package app.state;

public class CameraState {
}
