package model;

/** A grid line of an EQ chart, from (startX, startY) to (stopX, stopY). */
public class CoordinateLine {
    public float startX;
    public float startY;
    public float stopX;
    public float stopY;

    public CoordinateLine(float startX, float startY, float stopX, float stopY) {
        this.startX = startX;
        this.startY = startY;
        this.stopX = stopX;
        this.stopY = stopY;
    }
}
