/*
 * Dispatches clicks on EditPhoneActivity to one of four handlers chosen by an integer fixed at
 * construction, handing each the clicked view.
 */
package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.EditPhoneActivity;

/** 控件事件回调适配器。 */
public final class EditPhoneClickListener implements View.OnClickListener {
    /**
     * The numbers must line up with how the activity attaches listeners. The numbering differs
     * from EditPasswordClickListener, where 1 sends the code instead of picking the area code.
     */
    public final int selector;
    public final EditPhoneActivity activity;

    public EditPhoneClickListener(EditPhoneActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 goes back, 1 picks the area code, 2 submits the new phone; any other value sends the
        // verification code.
        switch (selector) {
            case 0:
                activity.onBackClick(view);
                break;
            case 1:
                activity.onCountryCodeClick(view);
                break;
            case 2:
                activity.onSubmitClick(view);
                break;
            default:
                activity.onSendVerifyClick(view);
                break;
        }
    }
}
