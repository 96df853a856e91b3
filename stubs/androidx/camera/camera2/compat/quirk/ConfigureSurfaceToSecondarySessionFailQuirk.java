// Stand-in for CameraX's quirk of devices that fail to configure a surface in a secondary session.
package androidx.camera.camera2.compat.quirk;

public class ConfigureSurfaceToSecondarySessionFailQuirk {
}
