package ka17observers;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.ka17.ui.Ka17ControlActivity;

/** The device info decides whether the screen's dongle is still there. */
public class DeviceInfoObserver implements Observer<Object> {
    public final Ka17ControlActivity activity;

    public DeviceInfoObserver(Ka17ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object info) {
        activity.setDeviceConnected(info != null);
    }
}
