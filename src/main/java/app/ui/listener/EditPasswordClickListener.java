/*
 * Routes clicks on EditPasswordActivity, each with the clicked view: 0 opens the country-code
 * picker, 1 sends the code, and any other value submits.
 */
package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.EditPasswordActivity;

/** 控件事件回调适配器。 */
public final class EditPasswordClickListener implements View.OnClickListener {
    public final int selector;
    public final EditPasswordActivity activity;

    public EditPasswordClickListener(EditPasswordActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                activity.onCountryCodeClick(view);
                break;
            case 1:
                activity.onSendCodeClick(view);
                break;
            // There is no back case here, so for example selectors 2 and 5 both call
            // onSubmitClick.
            default:
                activity.onSubmitClick(view);
                break;
        }
    }
}
