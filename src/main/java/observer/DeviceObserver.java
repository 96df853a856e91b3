package observer;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.ka15.activity.Ka15Activity;

/** The dongle is gone once its info is null: the screen closes. */
public class DeviceObserver implements Observer<Object> {
    public final Ka15Activity activity;

    public DeviceObserver(Ka15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        if (value == null) activity.finish();
    }
}
