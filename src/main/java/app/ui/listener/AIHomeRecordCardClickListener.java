/*
 * Maps an integer fixed at construction to one of fourteen click handlers on
 * AIHomeRecordCardActivity, so one listener class can serve many controls on that screen. onClick
 * passes the clicked view through unchanged to the chosen method.
 */
package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.AIHomeRecordCardActivity;

/** 控件事件回调适配器。 */
public final class AIHomeRecordCardClickListener implements View.OnClickListener {
    /**
     * Must match the number the activity used when it attached this listener to a view. A mismatch
     * silently runs another control's handler instead of failing.
     */
    public final int selector;
    public final AIHomeRecordCardActivity activity;

    public AIHomeRecordCardClickListener(AIHomeRecordCardActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                activity.onAiDrawEntryClick(view);
                break;
            case 1:
                activity.onDeepSeekEntryClick(view);
                break;
            case 2:
                activity.onTranslationEntryClick(view);
                break;
            case 3:
                activity.onBackClick2(view);
                break;
            case 4:
                activity.onDeviceListClick(view);
                break;
            case 5:
                activity.onSummaryClick(view);
                break;
            case 6:
                activity.onSettingsClick(view);
                break;
            case 7:
                activity.onRecordListClick(view);
                break;
            case 8:
                activity.onVoiceChatClick(view);
                break;
            case 9:
                activity.onMoreFeaturesClick(view);
                break;
            case 10:
                activity.onTalkClick(view);
                break;
            case 11:
                activity.onRecordClick(view);
                break;
            case 12:
                activity.onImageUnderstandingEntryClick(view);
                break;
            // All values outside 0 to 12 reach onSimulInterpEntryClick, for example 13, 99 or -1.
            default:
                activity.onSimulInterpEntryClick(view);
                break;
        }
    }
}
