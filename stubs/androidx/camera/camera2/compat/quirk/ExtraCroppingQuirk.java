// Stand-in for CameraX's quirk of devices whose camera crops more than the requested size.
package androidx.camera.camera2.compat.quirk;

import android.os.Build;

import java.util.Arrays;

public class ExtraCroppingQuirk {
    /** The Samsung models CameraX lists for this quirk. */
    public static boolean load() {
        return "samsung".equalsIgnoreCase(Build.BRAND) && Arrays.asList("SM-T580", "SM-J710MN", "SM-A320FL",
                "SM-G570M", "SM-G610F", "SM-G610M").contains(Build.MODEL.toUpperCase(java.util.Locale.US));
    }
}
