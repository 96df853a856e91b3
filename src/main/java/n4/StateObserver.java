package n4;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.bt11usb.v_109.activity.Bt11UsbActivity;

/** Refreshes the shown page when the device state changes, and closes the screen when it is lost. */
public final class StateObserver implements Observer<Object> {
    public final Bt11UsbActivity activity;

    public StateObserver(Bt11UsbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object state) {
        if (Boolean.FALSE.equals(state)) activity.finish();
        else activity.bindListeners();
    }
}
