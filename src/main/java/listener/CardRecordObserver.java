/*
 * Delivers one CardRecordActivity LiveData value to a handler. The selector set at construction
 * decides both the handler and the type the value is cast to.
 */
package listener;

import androidx.lifecycle.Observer;

import com.selviro.ai.ui.CardRecordActivity;

import app.viewmodel.RecordStatus;

/** LiveData 观察辅助类：CardRecordActivity 的录音、播放、时长、保存结果与录音状态。 */
public final class CardRecordObserver implements Observer {
    public final CardRecordActivity activity;
    public final int selector;

    public CardRecordObserver(CardRecordActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    /**
     * Each cast throws ClassCastException if the LiveData carries another type, while a null value
     * passes every cast unchanged.
     */
    @Override
    public final void onChanged(Object value) {
        // Types per selector: 0 and 1 a Boolean, 2 the elapsed ms, 3 the saved record's id,
        // anything else a RecordStatus.
        switch (selector) {
            case 0:
                activity.setVisualizerActive((Boolean) value);
                break;
            case 1:
                activity.setPlayingVisual((Boolean) value);
                break;
            case 2:
                activity.showRecordTime((Long) value);
                break;
            case 3:
                activity.openSummary((Long) value);
                break;
            // Selectors 4 and up, and negative ones, all treat the value as a RecordStatus.
            default:
                activity.onRecordStateChanged((RecordStatus) value);
                break;
        }
    }
}
