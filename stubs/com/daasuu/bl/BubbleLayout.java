// Stand-in for com.daasuu.bl.BubbleLayout from the BubbleLayout library (not on Maven Central):
// a FrameLayout that keeps the arrow side and offset and pads its content on the arrow side.
package com.daasuu.bl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private static final int ARROW_SIZE = 8;
    private ArrowDirection arrowDirection = ArrowDirection.LEFT;
    private float arrowPosition;

    public BubbleLayout(Context context) {
        super(context);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleLayout setArrowDirection(ArrowDirection direction) {
        arrowDirection = direction;
        int a = (int) (ARROW_SIZE * getResources().getDisplayMetrics().density);
        setPadding(direction == ArrowDirection.LEFT ? a : 0, direction == ArrowDirection.TOP ? a : 0,
                direction == ArrowDirection.RIGHT ? a : 0, direction == ArrowDirection.BOTTOM ? a : 0);
        return this;
    }

    public BubbleLayout setArrowPosition(float position) {
        arrowPosition = position;
        invalidate();
        return this;
    }

    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }

    public float getArrowPosition() {
        return arrowPosition;
    }
}
