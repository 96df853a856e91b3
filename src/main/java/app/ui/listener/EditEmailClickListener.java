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
        // Here 0 sends the code and 1 goes back, unlike RetrievePasswordClickListener where 0 is
        // back. Any other value saves.
        switch (selector) {
            case 0:
                activity.onSendCodeClick(view);
                break;
            case 1:
                activity.onBackClick(view);
                break;
            default:
                activity.onSaveClick(view);
                break;
        }
    }
}
