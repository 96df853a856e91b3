// Stand-in (compile only) for a library internal that ResourceHolder names PgsCueBuilder;
// no registry serves it under this name. Only the members those kinds use.
package pgs;

public class PgsCueBuilder {
    public Object bitmapData;
    public int bitmapHeight;
    public int bitmapWidth;
    public int bitmapX;
    public int bitmapY;
    public boolean colorsSet;
    public int palette;
    public int planeHeight;
    public int planeWidth;
}
