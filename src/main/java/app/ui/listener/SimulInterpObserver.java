/*
 * Feeds three SimulInterpActivity LiveData streams through one Observer: 0 is errors, 1 is the
 * recording time as a Long, and any other value is the message list.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.ui.SimulInterpActivity;

import java.util.List;

/** LiveData 观察辅助类。 */
public final class SimulInterpObserver implements Observer {
    public final int selector;
    public final SimulInterpActivity activity;

    public SimulInterpObserver(SimulInterpActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (selector) {
            case 0:
                activity.showError((ErrorMsg) value);
                break;
            case 1:
                // This is a boxed Long cast, so an Integer value throws ClassCastException rather
                // than widening.
                activity.showRecordTime((Long) value);
                break;
            default:
                activity.showMessages((List) value);
                break;
        }
    }
}
