package s4;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.bt11usb.v_after_109.activity.Bt11Usb110Activity;

/** Shows the loading dialog while a page of the BT11 (USB) screen is busy. */
public final class ProgressObserver110 implements Observer<Boolean> {
    public final Bt11Usb110Activity activity;

    public ProgressObserver110(Bt11Usb110Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean busy) {
        if (Boolean.TRUE.equals(busy)) activity.showLoadingDialog();
        else activity.dismissLoadingDialog();
    }
}
