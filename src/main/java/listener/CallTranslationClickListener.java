/*
 * Forwards a click to one of three CallTranslationActivity handlers, picked by the selector given
 * at construction.
 */
package listener;

import android.view.View;

import com.selviro.ai.ui.CallTranslationActivity;

/** 控件事件回调适配器：CallTranslationActivity 的返回（0）、源语言（1）与目标语言（2）。 */
public final class CallTranslationClickListener implements View.OnClickListener {
    public final CallTranslationActivity activity;
    public final int selector;

    public CallTranslationClickListener(CallTranslationActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are matched, so 2 and any out-of-range value go to the target language
        // handler.
        switch (selector) {
            case 0:
                activity.onBackClick(view);
                break;
            case 1:
                activity.onSourceLangClick(view);
                break;
            default:
                activity.onTargetLangClick(view);
                break;
        }
    }
}
