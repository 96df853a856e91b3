/*
 * Clears the owning list's isUserInteracting flag when it runs at least 3000 ms after the last
 * recorded interaction.
 */
package com.selviro.ai.ui.customview;

public final class InteractionTimeoutTask implements Runnable {

    public final CustomRecyclerView recyclerView;

    public InteractionTimeoutTask(CustomRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {

        // The recheck keeps the flag set if an interaction was recorded after this task was
        // posted.
        if (System.currentTimeMillis() - recyclerView.lastInteractionTime >= 3000L) {
            recyclerView.isUserInteracting = false;
        }
    }
}
