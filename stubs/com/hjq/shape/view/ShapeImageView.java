// Stand-in for com.hjq.shape.view.ShapeImageView from the ShapeView library (com.hjq.shape) (not on Maven Central): a plain android.widget.ImageView.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

public class ShapeImageView extends android.widget.ImageView {
    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
