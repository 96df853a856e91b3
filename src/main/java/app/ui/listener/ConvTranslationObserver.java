/*
 * Observes three ConvTranslationActivity streams: 0 is the message list, 1 is the voice level as a
 * Double, and anything else is an ErrorMsg to show.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.ui.ConvTranslationActivity;

import java.util.List;

/** LiveData 观察辅助类。 */
public final class ConvTranslationObserver implements Observer {
    public final int selector;
    public final ConvTranslationActivity activity;

    public ConvTranslationObserver(ConvTranslationActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (selector) {
            case 0:
                activity.updateList((List) value);
                break;
            case 1:
                // This is a boxed Double cast, so a value of another numeric type such as Float
                // throws ClassCastException rather than converting.
                activity.updateVoiceLevel((Double) value);
                break;
            default:
                activity.showError((ErrorMsg) value);
                break;
        }
    }
}
