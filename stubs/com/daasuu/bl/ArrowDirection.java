// Stand-in for com.daasuu.bl.ArrowDirection from the BubbleLayout library (not on Maven Central).
package com.daasuu.bl;

public enum ArrowDirection {
    LEFT, RIGHT, TOP, BOTTOM
}
