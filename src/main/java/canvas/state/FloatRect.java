/*
 * Mutable float rectangle given by left, top, width and height; toString prints these as x, y, w
 * and h.
 */
package canvas.state;

public final class FloatRect {
    public float height;
    public float left;
    public float top;
    public float width;

    @Override
    public final String toString() {
        return "Float{x=" + this.left + ", y=" + this.top + ", w=" + this.width + ", h=" + this.height + "}";
    }
}
