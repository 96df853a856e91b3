/*
 * Routes a click on an AIDrawActivity control by the selector given at construction. 0 calls
 * onBackClick, and every other value, not only 1, opens the delete confirmation.
 */
package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.AIDrawActivity;

/** 控件事件回调适配器：AIDrawActivity 的返回（0）与清空确认（1）按钮。 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int selector;
    public final AIDrawActivity activity;

    public ActivityClickListener(AIDrawActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (selector == 0) {
            activity.onBackClick(view);
        } else {
            activity.showDeleteConfirm(view);
        }
    }
}
