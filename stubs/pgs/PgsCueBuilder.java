// Stand-in for media3's PGS subtitle cue builder (androidx.media3, not on Maven Central): the state of
// one display set that ResourceHolder (kind 3) fills while parsing sections.
package pgs;

import app.player.watch.ParsableBytes;

public final class PgsCueBuilder {
    public final ParsableBytes bitmapData = new ParsableBytes();
    public final int[] palette = new int[256];
    public boolean colorsSet;
    public int planeWidth;
    public int planeHeight;
    public int bitmapX;
    public int bitmapY;
    public int bitmapWidth;
    public int bitmapHeight;
}
