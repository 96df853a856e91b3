// Stand-in for CameraX's DeviceQuirks (CameraX camera-pipe internals (not served at the version this build uses)): the quirks loaded for this device, looked up by class.
package quirks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeviceQuirks {
    public static final List<Object> quirks = new CopyOnWriteArrayList<>();

    private DeviceQuirks() {
    }

    /** The loaded quirk of that class, or null when the device does not have it. */
    public static <T> T get(Class<T> quirkClass) {
        for (Object quirk : quirks) {
            if (quirkClass.isInstance(quirk)) {
                return quirkClass.cast(quirk);
            }
        }
        return null;
    }
}
