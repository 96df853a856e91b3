package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.RetrievePasswordActivity;

/** 控件事件回调适配器。 */
public final class RetrievePasswordClickListener implements View.OnClickListener {
    public final int selector;
    public final RetrievePasswordActivity activity;

    public RetrievePasswordClickListener(RetrievePasswordActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 is back and 1 sends the code. Every other value confirms, so an unknown selector
        // submits rather than doing nothing.
        switch (selector) {
            case 0:
                activity.onBackClick(view);
                break;
            case 1:
                activity.onSendVcodeClick(view);
                break;
            default:
                activity.onConfirmClick(view);
                break;
        }
    }
}
