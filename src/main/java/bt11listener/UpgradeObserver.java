package bt11listener;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.bt11usb.v_after_111.activity.Bt11Usb111Activity;

/** Once the firmware version is known, asks the server whether a newer one exists. */
public final class UpgradeObserver implements Observer<String> {
    public final Bt11Usb111Activity activity;

    public UpgradeObserver(Bt11Usb111Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String version) {
        if (version != null) activity.checkFirmwareUpdate(version);
    }
}
