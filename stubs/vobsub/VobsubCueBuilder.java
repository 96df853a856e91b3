// Stand-in (compile only) for a library internal that ResourceHolder names VobsubCueBuilder;
// no registry serves it under this name. Only the members those kinds use.
package vobsub;

public class VobsubCueBuilder {
    public Object boundingBox;
    public int colors;
    public int dataOffset0;
    public int dataOffset1;
    public boolean hasColors;
    public boolean hasPlane;
    public int[] palette;
    public int planeHeight;
    public int planeWidth;
    public static <T> T applyAlpha(Object a0, Object a1) { return null; }
    public static <T> T getColor(Object a0, Object a1) { return null; }
    public <T> T parseRleData(Object a0, Object a1, Object a2, Object a3) { return null; }
}
