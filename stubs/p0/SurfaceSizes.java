// Stand-in (compile only) for a library internal that AppHostApi names SurfaceSizes;
// no registry serves it under this name. Only the members those kinds use.
package p0;

public class SurfaceSizes {
    public Object maximumSizeMap;
    public Object previewSize;
    public Object recordSize;
    public Object s1440pSizeMap;
    public Object s720pSizeMap;
    public Object ultraMaximumSizeMap;
    public Object vgaSize;
}
