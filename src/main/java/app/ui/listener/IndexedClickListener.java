/*
 * Dispatches clicks on CardRecordSummaryActivity controls through a switch on the selector given
 * at construction, so one class serves four buttons.
 */
package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.CardRecordSummaryActivity;

/** 控件事件回调适配器：CardRecordSummaryActivity 的原文页签（0）、更多（1）、返回（2）与复制（3）。 */
public final class IndexedClickListener implements View.OnClickListener {
    public final CardRecordSummaryActivity activity;
    public final int selector;

    public IndexedClickListener(CardRecordSummaryActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                activity.onOriginTabClick(view);
                break;
            case 1:
                activity.showMoreMenu(view);
                break;
            case 2:
                activity.onBackClick(view);
                break;
            // Selector 3 and any value outside 0 to 2 both copy, so a wrong selector silently
            // triggers a copy rather than failing.
            default:
                activity.onCopyClick(view);
                break;
        }
    }
}
