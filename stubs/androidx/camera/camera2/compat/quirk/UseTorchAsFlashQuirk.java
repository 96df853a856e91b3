// Stand-in for CameraX's quirk of devices that must use the torch as flash.
package androidx.camera.camera2.compat.quirk;

public class UseTorchAsFlashQuirk {
}
