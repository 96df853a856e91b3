/*
 * Layout manager for a horizontal, non-reversed list whose smooth scrolls end with the target item
 * centred in the RecyclerView rather than only brought into view; smoothScrollToPosition hands
 * each request to a new CenterSmoothScroller, which replaces the usual snap offset.
 */
package com.telrizo.fiioeq.peq.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

// 自定义LinearLayoutManager，平滑滚动时将目标项居中
public class CenterLayoutManager extends LinearLayoutManager{
    public CenterLayoutManager(Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void smoothScrollToPosition(final RecyclerView rv, RecyclerView.State state, int position) {
        CenterSmoothScroller  centerSmoothScroller = new CenterSmoothScroller(rv.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }
    public static final class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }
        // 返回使目标项中心与容器中心对齐所需的偏移
        @Override
        public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Ignores snapPreference and returns the box centre minus the view centre: a box of
            // 0..1000 and a view of 100..300 give 500 - 200 = 300, the distance that moves the
            // view's centre onto the box's centre.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
