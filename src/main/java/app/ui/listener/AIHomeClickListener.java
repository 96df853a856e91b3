package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.AIHomeActivity;

/** 控件事件回调适配器。 */
public final class AIHomeClickListener implements View.OnClickListener {
    /**
     * The numbering differs from AIHomeRunnable, so the same number means different actions in the
     * two classes.
     */
    public final int selector;
    public final AIHomeActivity activity;

    public AIHomeClickListener(AIHomeActivity activity, int selector) {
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
                activity.onSimulInterpEntryClick(view);
                break;
            case 4:
                activity.onImageUnderstandingEntryClick(view);
                break;
            case 5:
                activity.onUserAvatarClick(view);
                break;
            case 6:
                activity.onDeviceListClick(view);
                break;
            case 7:
                activity.onFreeTalkClick(view);
                break;
            case 8:
                activity.onSettingsClick(view);
                break;
            case 9:
                activity.onRecordListClick(view);
                break;
            case 10:
                activity.onVoiceChatClick(view);
                break;
            case 11:
                activity.onMoreFeaturesClick(view);
                break;
            case 12:
                activity.onAssistantClick(view);
                break;
            // Unknown selectors, including 13 and above or negatives, call onRecordingClick. A
            // mistyped number therefore triggers recording instead of failing.
            default:
                activity.onRecordingClick(view);
                break;
        }
    }
}
