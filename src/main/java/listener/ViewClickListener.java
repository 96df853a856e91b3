package listener;

import android.view.View;

import com.selviro.ai.ui.RecordSummaryActivity;

/** 控件事件回调适配器：RecordSummaryActivity 的返回、复制、原文页签与更多按钮。 */
public final class ViewClickListener implements View.OnClickListener {
    public final int selector;
    public final RecordSummaryActivity activity;

    public ViewClickListener(RecordSummaryActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                activity.onBackClick(view);
                break;
            case 1:
                activity.onCopyClick(view);
                break;
            case 2:
                activity.switchTab(1);
                break;
            default:
                activity.showMoreMenu(view);
                break;
        }
    }
}
