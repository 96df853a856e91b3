// Stand-in for material's CarouselLayoutManager (material 1.7+; the build keeps an older material
// that aapt v1 links): b1 drops the computed keylines and lays the carousel out again.
package com.google.android.material.carousel;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CarouselLayoutManager extends RecyclerView.LayoutManager {
    public Object keylineStateList;

    public void b1() {
        keylineStateList = null;
        requestLayout();
    }
}
