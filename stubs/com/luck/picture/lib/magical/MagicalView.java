// Stand-in for PictureSelector's MagicalView (preview zoom view): k sets the shown size.
package com.luck.picture.lib.magical;

import android.content.Context;
import android.widget.FrameLayout;

public class MagicalView extends FrameLayout {
    public MagicalView(Context context) {
        super(context);
    }

    public void k(int width, int height) {
        setMinimumWidth(width);
        setMinimumHeight(height);
    }
}
