package ad;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import base.DeviceController;

/**
 * State of the FiiO EQ tab that the Bluetooth (SPP) screens share (K7, K9, FW3, FW5, Q7, Q15,
 * BR13, BTR7, UTWS5): the screen hands the replies that arrive while the EQ tab shows to
 * controller and mirrors eqEnabled, the EQ on/off state the device reports (1049), in its EQ box.
 */
public class DeviceNameViewModel extends ViewModel {
    public static final int GET_EQ_ENABLE = 1049;

    public final MutableLiveData<Boolean> eqEnabled = new MutableLiveData<>();
    public final DeviceController controller = new DeviceController();

    public DeviceNameViewModel() {
        controller.listener = (command, payload) -> {
            if (command == GET_EQ_ENABLE) eqEnabled.postValue(Integer.parseInt(payload, 16) == 1);
        };
    }
}
