package q6;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.btr7control.ui.Btr7Activity;

import n6.StateFragment;

/** Keeps the BTR7 screen's device name (and its state tab) in step with the name view model. */
public final class DeviceNameObserver implements Observer<Object> {
    public final Btr7Activity activity;

    public DeviceNameObserver(Btr7Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        if (value == null) return;
        activity.deviceName = String.valueOf(value);
        StateFragment state = (StateFragment) activity.fragments.get(0);
        state.deviceName = activity.deviceName;
        if (state.nameView != null) state.nameView.setText(activity.deviceName);
    }
}
