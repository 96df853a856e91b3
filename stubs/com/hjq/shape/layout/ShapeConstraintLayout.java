// Stand-in for com.hjq.shape.layout.ShapeConstraintLayout from the ShapeView library (com.hjq.shape) (not on Maven Central): a plain androidx.constraintlayout.widget.ConstraintLayout.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

public class ShapeConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {
    public ShapeConstraintLayout(Context context) {
        super(context);
    }

    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
