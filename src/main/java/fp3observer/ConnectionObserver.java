/*
 * Forwards each connection-state change to the FP3 screen's onConnectionStateChanged; the value is
 * ignored, so the screen reads whatever state it needs itself.
 */
package fp3observer;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.fp3.activity.FP3Activity;

/** Connection state changes go to the screen. */
public class ConnectionObserver implements Observer<Object> {
    public final FP3Activity activity;

    public ConnectionObserver(FP3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        activity.onConnectionStateChanged();
    }
}
