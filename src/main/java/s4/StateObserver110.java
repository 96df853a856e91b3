package s4;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.bt11usb.v_after_109.activity.Bt11Usb110Activity;

/** Refreshes the shown page when the device state changes, and closes the screen when it is lost. */
public final class StateObserver110 implements Observer<Object> {
    public final Bt11Usb110Activity activity;

    public StateObserver110(Bt11Usb110Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object state) {
        if (Boolean.FALSE.equals(state)) activity.finish();
        else activity.bindListeners();
    }
}
