/*
 * Passes checked changes of RetrievePasswordActivity's password-preview toggles to the matching
 * handler, together with the button and its new state.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.selviro.ai.ui.RetrievePasswordActivity;

/** 控件事件回调适配器。 */
public final class RetrievePasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int selector;
    public final RetrievePasswordActivity activity;

    public RetrievePasswordCheckedListener(RetrievePasswordActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 0 is the "again" field and any other value is the first field, which is the reverse of
        // RegisterCheckedListener's order.
        switch (selector) {
            case 0:
                activity.onPasswordAgainPreviewChanged(buttonView, isChecked);
                break;
            default:
                activity.onPasswordPreviewChanged(buttonView, isChecked);
                break;
        }
    }
}
