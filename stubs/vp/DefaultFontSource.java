// Stand-in for JLaTeXMath's DefaultTeXFont (shrunk vp): the quad (1 em of cmr10) scaled for a style.
package vp;

public class DefaultFontSource implements FontSource {
    /** Styles 0-3 (display, text) are full size, 4-5 (script) 0.7, 6-7 (scriptscript) 0.5. */
    public static float getQuad(int style) {
        return style < 4 ? 1.0F : style < 6 ? 0.7F : 0.5F;
    }
}
