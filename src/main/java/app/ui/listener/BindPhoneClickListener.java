/*
 * Dispatches clicks on BindPhoneActivity to back, skip, the country-code picker, bind, or the
 * verification-code request, each receiving the clicked view; the integer given at construction
 * fixes which one a listener calls.
 */
package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.BindPhoneActivity;

/** 控件事件回调适配器。 */
public final class BindPhoneClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, so each view needs its own listener carrying its own number.
     */
    public final int selector;
    public final BindPhoneActivity activity;

    public BindPhoneClickListener(BindPhoneActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The numbers are the ones BindPhoneActivity.initData gives its views; any value outside 0
        // to 3 requests the code.
        switch (selector) {
            case 0:
                activity.onBackClick(view);
                break;
            case 1:
                activity.onSkipClick(view);
                break;
            case 2:
                activity.showCountryCodeDialog(view);
                break;
            case 3:
                activity.bindPhone(view);
                break;
            default:
                activity.requestVerifyCode(view);
                break;
        }
    }
}
