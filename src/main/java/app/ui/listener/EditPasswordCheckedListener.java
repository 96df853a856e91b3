/*
 * Forwards checked-state changes of two toggles on EditPasswordActivity to the password or
 * repeat-password visibility handler, passing the button and its new state.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.selviro.ai.ui.EditPasswordActivity;

/** 控件事件回调适配器。 */
public final class EditPasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int selector;
    public final EditPasswordActivity activity;

    public EditPasswordCheckedListener(EditPasswordActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 0 is the repeat-password toggle, and every other value, for example 1, drives the first
        // password toggle.
        switch (selector) {
            case 0:
                activity.toggleRepeatPasswordVisible(buttonView, isChecked);
                break;
            default:
                activity.togglePasswordVisible(buttonView, isChecked);
                break;
        }
    }
}
