package n4;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.bt11usb.v_109.activity.Bt11UsbActivity;

/** Shows the loading dialog while a page of the BT11 (USB) screen is busy. */
public final class ProgressObserver implements Observer<Boolean> {
    public final Bt11UsbActivity activity;

    public ProgressObserver(Bt11UsbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean busy) {
        if (Boolean.TRUE.equals(busy)) activity.showLoadingDialog();
        else activity.dismissLoadingDialog();
    }
}
