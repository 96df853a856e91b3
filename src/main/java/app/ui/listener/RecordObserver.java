/*
 * A raw LiveData Observer whose selector, set at construction, decides how each value is cast and
 * which CardRecordListActivity method receives it.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.selviro.ai.ui.CardRecordListActivity;

import java.util.List;

/** LiveData 观察辅助类：CardRecordListActivity 的记录列表（0）与加载状态（1）。 */
public final class RecordObserver implements Observer {
    public final CardRecordListActivity activity;
    public final int selector;

    public RecordObserver(CardRecordListActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public final void onChanged(Object value) {
        if (selector == 0) {
            activity.showRecordList((List) value);
        } else {
            // Any selector but 0 treats the value as a Boolean, and a value of another type throws
            // ClassCastException here.
            activity.updateRecordState((Boolean) value);
        }
    }
}
