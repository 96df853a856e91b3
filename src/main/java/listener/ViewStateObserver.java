package listener;

import androidx.lifecycle.Observer;

import com.selviro.ai.ui.CallTransSummaryActivity;

import app.viewmodel.ChatTaskState;

import java.util.List;

/** LiveData 观察辅助类：CallTransSummaryActivity 的各项数据。 */
public final class ViewStateObserver implements Observer {
    public final CallTransSummaryActivity activity;
    public final int selector;

    public ViewStateObserver(CallTransSummaryActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public final void onChanged(Object value) {
        // Types per selector: 0 the title, 1 the audio path, 2 the original-text items, 3 the
        // summary text, 4 and 5 a ChatTaskState, anything else the mind-map markdown.
        switch (selector) {
            case 0:
                activity.setTitleText((String) value);
                break;
            case 1:
                activity.onAudioPathReady((String) value);
                break;
            case 2:
                activity.setItems((List) value);
                break;
            case 3:
                activity.updateSummaryText((String) value);
                break;
            case 4:
                activity.updateOriginalStatus((ChatTaskState) value);
                break;
            case 5:
                activity.updateMindMapStatus((ChatTaskState) value);
                break;
            default:
                activity.onRecordTextReady((String) value);
                break;
        }
    }
}
