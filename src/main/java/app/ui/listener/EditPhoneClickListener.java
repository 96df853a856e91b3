package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.EditPhoneActivity;

/** 控件事件回调适配器。 */
public final class EditPhoneClickListener implements View.OnClickListener {
    public final int selector;
    public final EditPhoneActivity activity;

    public EditPhoneClickListener(EditPhoneActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 sends the code, 1 goes back and 2 calls onAreaCodeClick. Any other value confirms, so
        // new actions need a numbered case.
        switch (selector) {
            case 0:
                activity.onSendCodeClick(view);
                break;
            case 1:
                activity.onBackClick(view);
                break;
            case 2:
                activity.onAreaCodeClick(view);
                break;
            default:
                activity.onConfirmClick(view);
                break;
        }
    }
}
