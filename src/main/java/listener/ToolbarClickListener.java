package listener;

import android.view.View;

import com.selviro.ai.ui.CallTransSummaryActivity;

/** 控件事件回调适配器：CallTransSummaryActivity 的返回、复制与更多按钮。 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final CallTransSummaryActivity activity;
    public final int selector;

    public ToolbarClickListener(CallTransSummaryActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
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
            default:
                activity.showRecordMenu(view);
                break;
        }
    }
}
