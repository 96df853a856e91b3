package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.EditEmailActivity;

/** 控件事件回调适配器。 */
public final class EditEmailClickListener implements View.OnClickListener {
    public final int selector;
    public final EditEmailActivity activity;

    public EditEmailClickListener(EditEmailActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The activity's flags: 0 the back arrow, 1 the change button (verifies the code), any
        // other value sends the code.
        switch (selector) {
            case 0:
                activity.onBackClick(view);
                break;
            case 1:
                activity.onNextClick(view);
                break;
            default:
                activity.onSendCodeClick(view);
                break;
        }
    }
}
