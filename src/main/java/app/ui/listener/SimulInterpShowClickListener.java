/*
 * Handles the two controls of SimulInterpShowActivity with one listener class, where the selector
 * set at construction decides whether a click goes back or clears.
 */
package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.SimulInterpShowActivity;

/** 控件事件回调适配器。 */
public final class SimulInterpShowClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, so for example a listener built with 1 or with 2 always clears.
     */
    public final int selector;
    public final SimulInterpShowActivity activity;

    public SimulInterpShowClickListener(SimulInterpShowActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 goes back. Any other value clears the screen.
        switch (selector) {
            case 0:
                activity.onBackClick(view);
                break;
            default:
                activity.onClearClick(view);
                break;
        }
    }
}
