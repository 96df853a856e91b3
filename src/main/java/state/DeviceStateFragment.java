package state;

import android.os.Handler;
import android.os.Looper;

import com.telrizo.controlmoduel.model.utws5Control.fragment.Utws5StateFragment;

/**
 * State tab of FW5, which speaks the UTWS5 commands: the UTWS5 state page; deviceName is the name
 * the device last reported, read by the screen for its settings.
 */
public class DeviceStateFragment extends Utws5StateFragment {
    public String deviceName;

    @Override
    public void handlerMessageFromService(String msg) {
        super.handlerMessageFromService(msg);
        // the page shows a name on the main thread; take it after that
        new Handler(Looper.getMainLooper()).post(() -> deviceName = getDeviceName());
    }
}
