package bt11listener;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.bt11usb.v_after_111.activity.Bt11Usb111Activity;

/** Refreshes the shown page on a state change and closes the screen when the device is gone. */
public final class StateObserver implements Observer<Boolean> {
    public final Bt11Usb111Activity activity;

    public StateObserver(Bt11Usb111Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean attached) {
        if (Boolean.FALSE.equals(attached)) activity.finish();
        else activity.bindListeners();
    }
}
