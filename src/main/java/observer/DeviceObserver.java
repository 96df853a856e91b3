package observer;

import android.app.Activity;

import androidx.lifecycle.Observer;

/** A screen's device info or presence: the screen closes once it is null or false. */
public class DeviceObserver implements Observer<Object> {
    public final Activity activity;

    public DeviceObserver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        if (value == null || Boolean.FALSE.equals(value)) activity.finish();
    }
}
