/*
 * Feeds four FreeTalkActivity LiveData streams through one Observer: 0 is the conversation list, 1
 * is the voice level, 2 is the recording flag, and anything else is an error message.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.ui.FreeTalkActivity;

import java.util.List;

/** LiveData 观察辅助类。 */
public final class FreeTalkObserver implements Observer {
    public final int selector;
    public final FreeTalkActivity activity;

    public FreeTalkObserver(FreeTalkActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (selector) {
            case 0:
                activity.updateConversation((List) value);
                break;
            case 1:
                activity.updateVoiceLevel((Double) value);
                break;
            case 2:
                // A value that is not a Boolean throws ClassCastException at this cast.
                activity.setRecordingState((Boolean) value);
                break;
            default:
                activity.showError((ErrorMsg) value);
                break;
        }
    }
}
