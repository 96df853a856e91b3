/*
 * Routes seven LiveData streams of CardRecordSummaryActivity through one Observer class: the
 * title, summary text, summary and mind-map task states, updated text, transcript parts and the
 * audio path. The selector chosen at registration must match the stream's value type, because
 * onChanged casts without checking.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.selviro.ai.ui.CardRecordSummaryActivity;

import app.viewmodel.SummaryTaskState;

import java.util.List;

/** LiveData 观察辅助类。 */
public final class CardRecordSummaryObserver implements Observer {
    public final int selector;
    public final CardRecordSummaryActivity activity;

    public CardRecordSummaryObserver(CardRecordSummaryActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (selector) {
            case 0:
                activity.updateTitle((String) value);
                break;
            case 1:
                activity.setSummaryText((String) value);
                break;
            // Cases 2 and 3 both carry a SummaryTaskState but go to different handlers, so
            // swapping their numbers would still compile and run while sending each state to the
            // wrong handler.
            case 2:
                activity.onSummaryStateChanged((SummaryTaskState) value);
                break;
            case 3:
                activity.onMindMapStateChanged((SummaryTaskState) value);
                break;
            case 4:
                activity.onTextUpdated((String) value);
                break;
            case 5:
                activity.setTranscriptParts((List) value);
                break;
            // Any selector outside 0 to 5 is handled as the audio file path.
            default:
                activity.onAudioPathChanged((String) value);
                break;
        }
    }
}
