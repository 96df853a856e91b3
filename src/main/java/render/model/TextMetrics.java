/*
 * Immutable record of a text string with its measured width and height.
 */
package render.model;

public final class TextMetrics {

    public final String text;
    public final float width;
    public final float height;

    /**
     * Takes height before width, the reverse of the field order, so callers must pass them in that
     * order.
     */
    public TextMetrics(String text, float height, float width) {
        this.text = text;
        this.width = width;
        this.height = height;
    }
}
