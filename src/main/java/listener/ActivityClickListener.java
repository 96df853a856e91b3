/*
 * Routes a click to one of VoiceTranslationActivity's handlers, chosen by the selector fixed at
 * construction, so a single class can serve several buttons.
 */
package listener;

import android.view.View;

import com.selviro.ai.ui.VoiceTranslationActivity;

/** 控件事件回调适配器：VoiceTranslationActivity 的返回、互换、源/目标语言与清空按钮。 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int selector;
    public final VoiceTranslationActivity activity;

    public ActivityClickListener(VoiceTranslationActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Selectors 0 to 3 pick back, swap, source language and target language. Any other value,
        // negative ones included, falls to the clear handler.
        switch (selector) {
            case 0:
                activity.onBackClick(view);
                break;
            case 1:
                activity.onSwapClick(view);
                break;
            case 2:
                activity.onSrcLangClick(view);
                break;
            case 3:
                activity.onDstLangClick(view);
                break;
            default:
                activity.onClearClick(view);
                break;
        }
    }
}
