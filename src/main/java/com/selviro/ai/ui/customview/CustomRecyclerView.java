/*
 * Tracks whether the user is touching or scrolling the list. Touches and scroll-state changes set
 * isUserInteracting and lastInteractionTime and post the one shared InteractionTimeoutTask on the
 * view's Handler. That task clears the flag once 3000 ms pass with no further interaction.
 */
package com.selviro.ai.ui.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
    public boolean isUserInteracting = false;
    public long lastInteractionTime = 0;
    public final InteractionTimeoutTask interactionTimeoutTask = new InteractionTimeoutTask(this);
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view.
     */
    public final Handler handler = new Handler();

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        addOnScrollListener(new ScrollInteractionListener(this));
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new ScrollInteractionListener(this));
    }

    public CustomRecyclerView(Context context) {
        super(context, null);
        addOnScrollListener(new ScrollInteractionListener(this));
    }


    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            isUserInteracting = true;
            lastInteractionTime = System.currentTimeMillis();


            // Removing the task before posting keeps at most one timeout pending, so each touch
            // restarts the 3000 ms countdown.
            handler.removeCallbacks(interactionTimeoutTask);
            handler.postDelayed(interactionTimeoutTask, 3000L);
        }
        // Touches are only recorded here; the event is still handled normally.
        return super.onTouchEvent(e);
    }
}
