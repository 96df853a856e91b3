/*
 * Sends clicks on ConvTranslationActivity to back, language swap, the input-language and
 * output-language pickers, or clear, passing the clicked view through.
 */
package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.ConvTranslationActivity;

/** 控件事件回调适配器。 */
public final class ConvTranslationClickListener implements View.OnClickListener {
    public final int selector;
    public final ConvTranslationActivity activity;

    public ConvTranslationClickListener(ConvTranslationActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The numbers are the ones ConvTranslationActivity.initData gives its views.
        switch (selector) {
            case 0: activity.handleBackClick(view); break;
            case 1: activity.onSwapLanguageClick(view); break;
            case 2: activity.onLanguageInClick(view); break;
            case 3: activity.onLanguageOutClick(view); break;
            // Any value other than 0 to 3, for example 4 or -1, calls onClearClick instead of
            // failing.
            default: activity.onClearClick(view); break;
        }
    }
}
