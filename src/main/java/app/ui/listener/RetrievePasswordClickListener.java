/*
 * Routes clicks on RetrievePasswordActivity to the country-code picker, code sending or submit,
 * passing the clicked view; the integer fixed at construction picks which.
 */
package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.RetrievePasswordActivity;

/** 控件事件回调适配器。 */
public final class RetrievePasswordClickListener implements View.OnClickListener {
    /**
     * Numbered like EditPasswordClickListener: 0 is the country code, 1 sends the code, and the
     * rest submit.
     */
    public final int selector;
    public final RetrievePasswordActivity activity;

    public RetrievePasswordClickListener(RetrievePasswordActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 picks the country code and 1 sends the code. Every other value submits.
        switch (selector) {
            case 0:
                activity.onCountryCodeClick(view);
                break;
            case 1:
                activity.onSendVcodeClick(view);
                break;
            default:
                activity.onSubmitClick(view);
                break;
        }
    }
}
