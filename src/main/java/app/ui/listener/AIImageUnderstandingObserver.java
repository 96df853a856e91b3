/*
 * Feeds LiveData changes into AIImageUnderstandingActivity. The selector decides which stream this
 * observer serves: text to speak, a list item whose play state changed, or a speech recognition
 * result.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.selviro.ai.data.AIChatImageUnderstandingListItem;
import com.selviro.ai.data.ASRData;
import com.selviro.ai.ui.AIImageUnderstandingActivity;

/** LiveData 观察辅助类。 */
public final class AIImageUnderstandingObserver implements Observer {
    public final int selector;
    public final AIImageUnderstandingActivity activity;

    public AIImageUnderstandingObserver(AIImageUnderstandingActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // Each cast must match the LiveData type the observer was registered on. A wrong pairing
        // throws ClassCastException on the first non-null value.
        switch (selector) {
            case 0:
                activity.playTts((String) value);
                break;
            case 1:
                activity.updateItemPlayState((AIChatImageUnderstandingListItem) value);
                break;
            default:
                activity.onAsrResult((ASRData) value);
                break;
        }
    }
}
