// Stand-in for CameraX's quirk of devices whose camera must be closed when its camera graph closes.
package androidx.camera.camera2.compat.quirk;

public class CloseCameraDeviceOnCameraGraphCloseQuirk {
}
