/*
 * Mutable set of text drawing attributes, whose hash covers only some of them.
 */
package render.model;

import android.graphics.PointF;

import app.bluetooth2.Strings;

public final class TextStyle {

    public String text;
    public float letterSpacing;
    public Alignment alignment;
    public int maxLines;
    public float lineSpacing;
    public float paragraphSpacing;
    public boolean underline;
    public int shadowColor;
    public PointF shadowOffset;
    public float strokeWidth;
    public int strokeColor;
    public PointF strokeOffset;
    public String fontFamily;

    /**
     * Covers fontFamily, text, letterSpacing, alignment, maxLines, lineSpacing and shadowColor;
     * all other fields are ignored. fontFamily and alignment must not be null.
     */
    @Override
    public final int hashCode() {
        // The letterSpacing sum is done in float and then truncated to int, so a fractional
        // spacing may leave the hash unchanged.
        int result = (int) (Strings.mixHash(fontFamily.hashCode() * 31, 31, text) + letterSpacing) * 31;
        result = (alignment.ordinal() + result) * 31 + maxLines;
        long bits = Float.floatToRawIntBits(lineSpacing);
        result = (result * 31 + (int) (bits ^ bits >>> 32)) * 31 + shadowColor;
        return result;
    }
}
