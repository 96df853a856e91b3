/*
 * Routes clicks on AuthPayActivity and passes along the clicked view: selector 0 is the back
 * action, and any other value selects a charge option.
 */
package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.AuthPayActivity;

/** 控件事件回调适配器。 */
public final class AuthPayClickListener implements View.OnClickListener {
    public final int selector;
    public final AuthPayActivity activity;

    public AuthPayClickListener(AuthPayActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                activity.onBackClick(view);
                break;
            // For example, selectors 1, 2 and 3 all call selectOneCharge.
            default:
                activity.selectOneCharge(view);
                break;
        }
    }
}
