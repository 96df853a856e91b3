/*
 * Holds a curve vertex and its two control points as PointF values. The no-argument constructor
 * makes three new points at the origin. The other constructor stores the given references, so
 * later changes to those points show through.
 */
package render.model;

import android.graphics.PointF;

public final class CurveSegment {

    public final PointF vertex;
    public final PointF controlPoint1;
    public final PointF controlPoint2;

    public CurveSegment() {
        vertex = new PointF();
        controlPoint1 = new PointF();
        controlPoint2 = new PointF();
    }

    public CurveSegment(PointF vertex, PointF cp1, PointF cp2) {
        this.vertex = vertex;
        this.controlPoint1 = cp1;
        this.controlPoint2 = cp2;
    }

    /**
     * String.format uses the default locale, so the decimal separator can differ between devices.
     */
    @Override
    public final String toString() {
        return String.format(
                "v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f",
                controlPoint2.x, controlPoint2.y, vertex.x, vertex.y,
                controlPoint1.x, controlPoint1.y
        );
    }
}
