// Stand-in for CameraX's DeviceQuirks (shrunk quirks): the quirks this device has, looked up by class.
package quirks;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;

public final class QuirkLookup {
    /** The quirk of type cls when this device has it, else null. */
    public static Object get(Class<?> cls) {
        if (cls == ExtraCroppingQuirk.class && ExtraCroppingQuirk.load()) return new ExtraCroppingQuirk();
        return null;
    }
}
