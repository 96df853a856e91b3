// Stand-in for com.hjq.shape.view.ShapeView from the ShapeView library (com.hjq.shape) (not on Maven Central): a plain android.view.View.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

public class ShapeView extends android.view.View {
    public ShapeView(Context context) {
        super(context);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
