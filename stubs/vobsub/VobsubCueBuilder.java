// Stand-in for media3's VobSub cue builder (androidx.media3, not on Maven Central): palette and plane
// from the IDX header, and per-frame colours, bounding box and RLE data offsets that ResourceHolder
// (kind 11) fills from the control commands.
package vobsub;

import android.graphics.Rect;

import java.util.Arrays;

import media.BitReader;

public final class VobsubCueBuilder {
    public final int[] colors = new int[4];
    public int[] palette;
    public boolean hasPlane;
    public boolean hasColors;
    public int planeWidth;
    public int planeHeight;
    public Rect boundingBox;
    public int dataOffset0 = -1;
    public int dataOffset1 = -1;

    /** The palette entry, or entry 0 when index is past the palette. */
    public static int getColor(int index, int[] palette) {
        return index < palette.length ? palette[index] : palette[0];
    }

    /** Replaces the colour's alpha with a 4-bit alpha scaled to 0..255 (0xF gives 0xFF). */
    public static int applyAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha * 17) << 24);
    }

    /**
     * Decodes 2-bit-colour run lengths into every other line of pixels: even lines (0, 2, ...) when
     * evenLines, else odd ones. A run code takes 1 to 4 nibbles; a code below 4 after 4 nibbles fills
     * the rest of the line. Each line starts on a byte boundary. Stops when the data runs out.
     */
    public void parseRleData(BitReader bits, boolean evenLines, Rect box, int[] pixels) {
        int width = box.width();
        int height = box.height();
        int y = evenLines ? 0 : 1;
        int x = 0;
        while (y < height) {
            int code = 0;
            for (int limit = 4; code < limit && limit <= 0x100; limit <<= 2) {
                if (bits.bitsLeft() < 4) {
                    return;
                }
                code = (code << 4) | bits.readBits(4);
            }
            int length = Math.min(code < 4 ? width : code >> 2, width - x);
            if (length > 0) {
                int start = y * width + x;
                Arrays.fill(pixels, start, start + length, colors[code & 3]);
                x += length;
            }
            if (x >= width) {
                y += 2;
                x = 0;
                bits.byteAlign();
            }
        }
    }
}
