/*
 * Mirrors the observed switch state into the FP3 screen's eqSwitch: only Boolean.TRUE checks it,
 * while false, null or any non-Boolean value unchecks it.
 */
package fp3observer;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.fp3.activity.FP3Activity;

/** Shows the device switch state in the screen's switch. */
public class StateObserver implements Observer<Object> {
    public final FP3Activity activity;

    public StateObserver(FP3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        activity.binding.eqSwitch.setChecked(Boolean.TRUE.equals(value));
    }
}
