package q15;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.q15.ui.Q15ControlActivity;

/** The screen closes once the device reports it is disconnected. */
public class DeviceStateObserver implements Observer<Object> {
    public final Q15ControlActivity activity;

    public DeviceStateObserver(Q15ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        if (Boolean.FALSE.equals(value)) activity.finish();
    }
}
