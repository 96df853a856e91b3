// Stand-in for CameraX camera2-pipe's request parameter layers.
package camera;

public enum ParameterType {
    DEFAULT,
    CAMERA2_CAMERA_CONTROL
}
