// Stand-in for com.hjq.shape.view.ShapeTextView from the ShapeView library (com.hjq.shape) (not on Maven Central): a plain android.widget.TextView.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

public class ShapeTextView extends android.widget.TextView {
    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
