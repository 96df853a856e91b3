/*
 * Tracks a Canvas together with scale factors, and links each state to the one it was cloned from.
 */
package canvas.state;

import android.graphics.Canvas;

public final class CanvasState implements Cloneable {
    public final Canvas canvas;
    public final CanvasState parent;
    /**
     * Stays -1 until clone saves the canvas; it then holds the value that Canvas.save returned,
     * for use with restoreToCount.
     */
    public int saveCount = -1;
    public double scaleX = 1.0d;
    public double scaleY = 1.0d;

    public CanvasState(CanvasState canvasState, Canvas canvas) {
        this.parent = canvasState;
        this.canvas = canvas;
    }

    @Override
    public final CanvasState clone() {
        CanvasState canvasState = new CanvasState(this, this.canvas);
        canvasState.scaleX = this.scaleX;
        canvasState.scaleY = this.scaleY;
        canvasState.saveCount = canvasState.canvas.save();
        return canvasState;
    }
}
