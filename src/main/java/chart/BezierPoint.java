package chart;

/** A control point of an EQ curve, in view pixels. */
public class BezierPoint {
    public float x, y;

    public BezierPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
