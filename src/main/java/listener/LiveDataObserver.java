/*
 * Forwards each RecordSummaryActivity LiveData value to its handler. The selector fixed at
 * construction chooses both the handler and the cast.
 */
package listener;

import androidx.lifecycle.Observer;

import com.selviro.ai.ui.RecordSummaryActivity;

import app.viewmodel.RecordTaskState;

import java.util.List;

/** LiveData 观察辅助类：RecordSummaryActivity 的各项数据。 */
public final class LiveDataObserver implements Observer {
    public final int selector;
    public final RecordSummaryActivity activity;

    public LiveDataObserver(RecordSummaryActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    /**
     * A selector paired with a LiveData of another type throws ClassCastException on its first
     * value.
     */
    @Override
    public final void onChanged(Object value) {
        // Types per selector: 0 the parts List, 1 the summary, 2 and 3 a RecordTaskState,
        // 4 the mind-map markdown, 5 the title, 6 the audio path, anything else a Boolean.
        switch (selector) {
            case 0:
                activity.submitParts((List) value);
                break;
            case 1:
                activity.showSummary((String) value);
                break;
            // Cases 2 and 3 share the RecordTaskState type. Swapping their selectors would still
            // cast cleanly but would route each state to the other handler.
            case 2:
                activity.onSummaryStateChanged((RecordTaskState) value);
                break;
            case 3:
                activity.onMindMapStateChanged((RecordTaskState) value);
                break;
            case 4:
                activity.onTranscriptChanged((String) value);
                break;
            case 5:
                activity.setTitleText((String) value);
                break;
            case 6:
                activity.onAudioPathChanged((String) value);
                break;
            // Selectors 7 and above, and negative ones, drive the loading dialog. A null value
            // casts without error and is passed on as null.
            default:
                activity.toggleLoadingDialog((Boolean) value);
                break;
        }
    }
}
