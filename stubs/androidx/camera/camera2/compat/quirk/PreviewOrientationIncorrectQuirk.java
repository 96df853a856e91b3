// Stand-in for CameraX's quirk of devices whose preview orientation is wrong.
package androidx.camera.camera2.compat.quirk;

public class PreviewOrientationIncorrectQuirk {
}
