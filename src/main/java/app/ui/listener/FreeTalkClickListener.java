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
        // 0 shows the clear confirmation, 1 is back (confirmed while recording), 2 swaps the
        // languages, 3 picks the source language and any other value the target language.
        switch (selector) {
            case 0:
                activity.showClearConfirm(view);
                break;
            case 1:
                activity.onRecordClick(view);
                break;
            case 2:
                activity.onSwapLanguageClick(view);
                break;
            case 3:
                activity.onLanguageInClick(view);
                break;
            default:
                activity.onLanguageOutClick(view);
                break;
        }
    }
}
