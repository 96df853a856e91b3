// Stand-in for com.hjq.shape.layout.ShapeLinearLayout from the ShapeView library (com.hjq.shape) (not on Maven Central): a plain android.widget.LinearLayout.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

public class ShapeLinearLayout extends android.widget.LinearLayout {
    public ShapeLinearLayout(Context context) {
        super(context);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
