/*
 * Feeds scroll activity into CustomRecyclerView's interaction tracking. Dragging or settling marks
 * the user as interacting, stamps the time and restarts the 3000 ms timeout, the same steps
 * onTouchEvent performs.
 */
package com.selviro.ai.ui.customview;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollInteractionListener extends RecyclerView.OnScrollListener {

    public final CustomRecyclerView recyclerView;

    public ScrollInteractionListener(CustomRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Settling counts too, so a fling keeps the flag set while the list still moves after the
        // finger lifts. The idle state does nothing and leaves clearing to the timeout.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {

            this.recyclerView.isUserInteracting = true;

            this.recyclerView.lastInteractionTime = System.currentTimeMillis();

            this.recyclerView.handler.removeCallbacks(this.recyclerView.interactionTimeoutTask);

            this.recyclerView.handler.postDelayed(this.recyclerView.interactionTimeoutTask, 3000L);
        }
    }
}
