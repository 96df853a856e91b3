/*
 * A GridLayoutManager that reports no support for predictive item animations, so RecyclerView
 * skips the predictive pre-layout pass.
 */
package com.telrizo.controlmoduel.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class RecycleViewGridLayoutManager extends GridLayoutManager {
    public RecycleViewGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public RecycleViewGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * This override is the only change; both constructors pass their arguments straight to
     * GridLayoutManager.
     */
    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
