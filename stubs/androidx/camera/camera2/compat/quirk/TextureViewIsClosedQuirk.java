// Stand-in for CameraX's quirk of devices that close a TextureView's surface early.
package androidx.camera.camera2.compat.quirk;

public class TextureViewIsClosedQuirk {
}
