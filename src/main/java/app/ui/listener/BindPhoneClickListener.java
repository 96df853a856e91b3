package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.BindPhoneActivity;

/** 控件事件回调适配器。 */
public final class BindPhoneClickListener implements View.OnClickListener {
    public final int selector;
    public final BindPhoneActivity activity;

    public BindPhoneClickListener(BindPhoneActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Back is 2 here, not 0 or 1 as on the other account screens. Any value outside 0 to 3
        // triggers onBindClick.
        switch (selector) {
            case 0:
                activity.onSendCodeClick(view);
                break;
            case 1:
                activity.onAreaCodeClick(view);
                break;
            case 2:
                activity.onBackClick(view);
                break;
            case 3:
                activity.onSkipClick(view);
                break;
            default:
                activity.onBindClick(view);
                break;
        }
    }
}
