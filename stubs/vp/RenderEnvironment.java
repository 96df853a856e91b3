// Stand-in for JLaTeXMath's TeXEnvironment (shrunk vp): the style, font and size a formula is laid out in.
package vp;

public class RenderEnvironment {
    public final FontSource fontSource;
    public int style;
    private final float size;

    public RenderEnvironment(int style, FontSource fontSource, float size) {
        this.style = style;
        this.fontSource = fontSource;
        this.size = size;
    }

    public float getSize() {
        return size;
    }
}
