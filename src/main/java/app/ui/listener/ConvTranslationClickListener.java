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
        // 0 to 3 cover back and the language controls. Any other value falls to onRecordClick, so
        // new selectors must get their own case above default.
        switch (selector) {
            case 0:
                activity.onBackClick(view);
                break;
            case 1:
                activity.onSourceLanguageClick(view);
                break;
            case 2:
                activity.onTargetLanguageClick(view);
                break;
            case 3:
                activity.onSwitchLanguageClick(view);
                break;
            default:
                activity.onRecordClick(view);
                break;
        }
    }
}
