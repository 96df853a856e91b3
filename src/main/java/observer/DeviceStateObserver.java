package observer;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.memory.activity.MemoryActivity;

/** The screen closes once the device is no longer there. */
public class DeviceStateObserver implements Observer<Object> {
    public final MemoryActivity activity;

    public DeviceStateObserver(MemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        if (Boolean.FALSE.equals(value)) activity.finish();
    }
}
