// Stand-in for CameraX's SurfaceSizeDefinition (shrunk p0): the device's size tiers, per format where keyed by format.
package p0;

import android.util.Size;

import java.util.LinkedHashMap;

public final class SurfaceSizes {
    public Size vgaSize;
    public Size previewSize;
    public Size recordSize;
    public final LinkedHashMap s720pSizeMap = new LinkedHashMap();
    public final LinkedHashMap s1440pSizeMap = new LinkedHashMap();
    public final LinkedHashMap maximumSizeMap = new LinkedHashMap();
    public final LinkedHashMap ultraMaximumSizeMap = new LinkedHashMap();
}
