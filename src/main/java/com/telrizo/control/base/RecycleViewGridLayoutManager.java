/*
 * GridLayoutManager that keeps the standard constructors but turns off predictive item animations,
 * so RecyclerView runs no extra pre-layout pass to animate items appearing or disappearing.
 */
package com.telrizo.control.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class RecycleViewGridLayoutManager extends GridLayoutManager {
    public RecycleViewGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RecycleViewGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public RecycleViewGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
