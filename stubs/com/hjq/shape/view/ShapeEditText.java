// Stand-in for com.hjq.shape.view.ShapeEditText from the ShapeView library (com.hjq.shape) (not on Maven Central): a plain android.widget.EditText.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

public class ShapeEditText extends android.widget.EditText {
    public ShapeEditText(Context context) {
        super(context);
    }

    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
