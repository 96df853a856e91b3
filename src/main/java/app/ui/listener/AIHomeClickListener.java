/*
 * Lets one View.OnClickListener class serve fourteen click handlers on AIHomeActivity. Each
 * instance fixes an integer at construction, and onClick switches on it to call the matching
 * activity method with the clicked view. Only case 2 drops the view and calls openDeepSeekPage
 * with no argument.
 */
package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.AIHomeActivity;

/** 控件事件回调适配器。 */
public final class AIHomeClickListener implements View.OnClickListener {
    /**
     * Set once per instance and never changed, so a given listener always routes to the same
     * handler.
     */
    public final int selector;
    public final AIHomeActivity activity;

    public AIHomeClickListener(AIHomeActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The numbers are the ones AIHomeActivity.initData gives its views.
        switch (selector) {
            case 0: activity.onBackClick(view); break;
            case 1: activity.onSettingsClick(view); break;
            case 2: activity.openDeepSeekPage(); break;
            case 3: activity.onRecordingClick(view); break;
            case 4: activity.onCallTranslationClick(view); break;
            case 5: activity.onUserAvatarClick(view); break;
            case 6: activity.onDeviceListClick(view); break;
            case 7: activity.onMachineTranslationClick(view); break;
            case 8: activity.onConvTranslationClick(view); break;
            case 9: activity.onVoiceTranslationClick(view); break;
            case 10: activity.onSimulInterpClick(view); break;
            case 11: activity.onAiChatClick(view); break;
            case 12: activity.onAiDrawClick(view); break;
            // Every value outside 0 to 12, including negatives such as -1 and larger values such
            // as 13, lands on onFreeTalkClick.
            default: activity.onFreeTalkClick(view); break;
        }
    }
}
