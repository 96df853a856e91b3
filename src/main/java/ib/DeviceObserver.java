package ib;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.tiny.activity.TinyActivity;

/** The screen closes once the device is no longer there. */
public class DeviceObserver implements Observer<Object> {
    public final TinyActivity activity;

    public DeviceObserver(TinyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        if (Boolean.FALSE.equals(value)) activity.finish();
    }
}
