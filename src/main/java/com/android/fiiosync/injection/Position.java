package com.android.fiiosync.injection;

/**
 * A touch point (x, y) on the mirrored view and the view's offset (offsetX, offsetY) on screen.
 */
public class Position {
    public int x;
    public int y;
    public int offsetX;
    public int offsetY;

    public Position(int x, int y, int offsetX, int offsetY) {
        this.x = x;
        this.y = y;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
