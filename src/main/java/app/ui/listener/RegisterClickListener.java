/*
 * Routes each RegisterActivity click through a switch on the selector fixed at construction, so
 * each instance always performs the same one of four actions.
 */
package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.RegisterActivity;

/** 控件事件回调适配器：RegisterActivity 的去登录（0，返回登录页）、区号（1）、获取验证码（2）与注册（3）。 */
public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterActivity activity;
    public final int selector;

    public RegisterClickListener(RegisterActivity activity, int selector) {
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
                activity.onCountryCodeClick(view);
                break;
            case 2:
                activity.onSendCodeClick(view);
                break;
            default:
                // Selector 3 and any unmatched value submit the registration, so a wrong selector
                // triggers a register attempt rather than an error.
                activity.onRegisterClick(view);
                break;
        }
    }
}
