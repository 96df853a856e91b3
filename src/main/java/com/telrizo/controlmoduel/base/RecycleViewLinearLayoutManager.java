/*
 * A vertical-or-horizontal list layout that behaves like LinearLayoutManager except during child
 * layout, where an IndexOutOfBoundsException ends that pass instead of propagating. The
 * constructors pass their arguments to the parent unchanged, apart from the one-argument form.
 */
package com.telrizo.controlmoduel.base;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class RecycleViewLinearLayoutManager extends LinearLayoutManager {

    public RecycleViewLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * The single-argument form gives a vertical, non-reversed list.
     */
    public RecycleViewLinearLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * The four-argument form is the one used when the manager is named in layout XML; orientation
     * and the other settings come from attrs.
     */
    public RecycleViewLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException during layout is logged and swallowed instead of ending the
        // app.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The method then returns normally, so the pass ends with whatever children were
            // placed before the exception.
            e.printStackTrace();
        }
    }
}
