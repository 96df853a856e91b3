package com.telrizo.controlmoduel.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class RecycleViewGridLayoutManager extends GridLayoutManager {
    public RecycleViewGridLayoutManager(int spanCount) {
        super(spanCount);
    }

    public RecycleViewGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Always answers false, overriding the GridLayoutManager default for this member.
     */
    @Override
    public final boolean H0() {
        return false;
    }
}
