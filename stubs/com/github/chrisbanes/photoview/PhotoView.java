// Stand-in for com.github.chrisbanes.photoview.PhotoView from the PhotoView library (not on Maven Central): a plain android.widget.ImageView.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends android.widget.ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
