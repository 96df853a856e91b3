package helper;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.br13.ui.Br13ControlActivity;

import devicefragment.StateFragment;

/** Shows the device name from the name view model on the BR13 state tab. */
public final class DeviceNameObserver implements Observer<Object> {
    public final Br13ControlActivity activity;

    public DeviceNameObserver(Br13ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object name) {
        if (name != null) ((StateFragment) activity.fragments.get(0)).setDeviceName(String.valueOf(name));
    }
}
