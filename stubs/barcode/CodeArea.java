// Stand-in for zxing's PDF417 BoundingBox (package-private in zxing core): the symbol's corners.
package barcode;

import com.google.zxing.ResultPoint;

public final class CodeArea {
    public final ResultPoint topLeft;
    public final ResultPoint bottomLeft;
    public final ResultPoint topRight;
    public final ResultPoint bottomRight;
    public final int minY;
    public final int maxY;

    /**
     * A null corner throws here, unlike zxing, which fills in a missing left or right pair of
     * corners at the image's edge.
     */
    public CodeArea(ResultPoint topLeft, ResultPoint bottomLeft, ResultPoint topRight, ResultPoint bottomRight) {
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.minY = (int) Math.min(topLeft.getY(), topRight.getY());
        this.maxY = (int) Math.max(bottomLeft.getY(), bottomRight.getY());
    }
}
