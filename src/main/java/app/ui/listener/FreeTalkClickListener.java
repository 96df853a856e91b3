package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.FreeTalkActivity;

/** 控件事件回调适配器。 */
public final class FreeTalkClickListener implements View.OnClickListener {
    public final int selector;
    public final FreeTalkActivity activity;

    public FreeTalkClickListener(FreeTalkActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 shows the clear confirmation and back is 1, not 0. Any value outside 0 to 3 calls
        // onKeyboardClick.
        switch (selector) {
            case 0:
                activity.showClearConfirm(view);
                break;
            case 1:
                activity.onBackClick(view);
                break;
            case 2:
                activity.onLanguageClick(view);
                break;
            case 3:
                activity.onRecordClick(view);
                break;
            default:
                activity.onKeyboardClick(view);
                break;
        }
    }
}
