/*
 * Dispatches clicks on SimulInterpActivity to one of five handlers chosen by the constructor's
 * integer, and every handler receives the clicked view.
 */
package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.SimulInterpActivity;

/** 控件事件回调适配器。 */
public final class SimulInterpClickListener implements View.OnClickListener {
    /**
     * Each view needs its own instance with its own number, because the switch never inspects the
     * view.
     */
    public final int selector;
    public final SimulInterpActivity activity;

    public SimulInterpClickListener(SimulInterpActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 to 3 cover back, swap and both language buttons. Every other value calls openListPage
        // with the clicked view.
        switch (selector) {
            case 0:
                activity.onBackClick(view);
                break;
            case 1:
                activity.onSwapClick(view);
                break;
            case 2:
                activity.onInLanguageClick(view);
                break;
            case 3:
                activity.onOutLanguageClick(view);
                break;
            default:
                activity.openListPage(view);
                break;
        }
    }
}
