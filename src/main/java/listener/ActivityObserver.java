package listener;

import androidx.lifecycle.Observer;

import com.selviro.ai.ui.VoiceTranslationActivity;

import java.util.List;

/** LiveData 观察辅助类：VoiceTranslationActivity 的对话列表、音量与录音状态。 */
public final class ActivityObserver implements Observer {
    public final int selector;
    public final VoiceTranslationActivity activity;

    public ActivityObserver(VoiceTranslationActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // Types per selector: 0 a List, 1 a Double, anything else the Boolean recording state.
        switch (selector) {
            case 0:
                activity.showConversation((List) value);
                break;
            case 1:
                activity.updateVoiceLevel((Double) value);
                break;
            default:
                // The level icon is shown once recording has started.
                if (Boolean.TRUE.equals(value)) {
                    activity.showVoiceLevel();
                }
                break;
        }
    }
}
