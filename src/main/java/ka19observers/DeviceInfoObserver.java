package ka19observers;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.ka19.ui.Ka19ControlActivity;

/** The device info decides whether the screen's dongle is still there. */
public class DeviceInfoObserver implements Observer<Object> {
    public final Ka19ControlActivity activity;

    public DeviceInfoObserver(Ka19ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object info) {
        if (info == null) activity.finish();
    }
}
