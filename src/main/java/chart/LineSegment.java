package chart;

/** A straight line of a chart's grid, from (startX, startY) to (endX, endY) in view pixels. */
public class LineSegment {
    public float startX, startY, endX, endY;

    public LineSegment(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }
}
