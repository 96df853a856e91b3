// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): the source of camera devices.
package camerabase;

public class CameraSource {
}
