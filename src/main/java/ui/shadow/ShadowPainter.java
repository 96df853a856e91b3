/*
 * Holds reusable drawing state for shadows: one path, plain and gradient paints, and three colors
 * that share the base RGB but have alpha 68, 20 and 0 out of 255 (about 27%, 8% and 0% opacity).
 * Static stop arrays shared by all instances back three- and four-stop gradients. The color arrays
 * start zeroed and the stop positions are fixed.
 */
package ui.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    public static final int[] threeStopColors = new int[3];
    public static final float[] threeStopPositions = {0.0f, 0.5f, 1.0f};
    public static final int[] fourStopColors = new int[4];
    /**
     * The first two stops both sit at 0.0, so the gradient jumps straight from the first color to
     * the second with no blend between them.
     */
    public static final float[] fourStopPositions = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Path path = new Path();
    public final Paint transparentPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final int darkShadowColor = ColorUtils.setAlphaComponent(-16777216, 68);
    public final int lightShadowColor = ColorUtils.setAlphaComponent(-16777216, 20);
    public final int clearShadowColor = ColorUtils.setAlphaComponent(-16777216, 0);
    public final Paint gradientPaint;
    public final Paint gradientPaintCopy;

    public ShadowPainter() {
        this.shadowPaint.setColor(this.darkShadowColor);
        this.transparentPaint.setColor(Color.TRANSPARENT);
        Paint paint = new Paint(Paint.DITHER_FLAG);
        this.gradientPaint = paint;
        paint.setStyle(Paint.Style.FILL);
        // The copy takes gradientPaint's flags and fill style as they are at this point, so later
        // changes to either paint do not affect the other.
        this.gradientPaintCopy = new Paint(paint);
    }
}
