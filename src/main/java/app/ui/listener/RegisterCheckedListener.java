/*
 * Forwards checked changes from RegisterActivity's two password-visibility toggles, passing the
 * button and its state: 0 goes to the password handler and any other value to the repeat-password
 * handler.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.selviro.ai.ui.RegisterActivity;

/** 控件事件回调适配器。 */
public final class RegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Unlike EditPasswordCheckedListener, 0 here is the first password field.
     */
    public final int selector;
    public final RegisterActivity activity;

    public RegisterCheckedListener(RegisterActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (selector) {
            case 0:
                activity.onPwdInputIconClick(buttonView, isChecked);
                break;
            default:
                activity.onRePwdInputIconClick(buttonView, isChecked);
                break;
        }
    }
}
