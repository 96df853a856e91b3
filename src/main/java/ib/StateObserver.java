package ib;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.tiny.activity.TinyActivity;

/** Shows the EQ on/off state in the screen's switch. */
public class StateObserver implements Observer<Object> {
    public final TinyActivity activity;

    public StateObserver(TinyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        activity.binding.eqSwitch.setChecked(Boolean.TRUE.equals(value));
    }
}
