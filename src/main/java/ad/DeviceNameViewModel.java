package ad;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import base.DeviceController;
import com.telrizo.controlmoduel.model.utws5Control.fragment.Utws5EqFragment;

/**
 * State of the FiiO EQ tab that the Bluetooth (SPP) screens share (K7, K9, FW3, FW5, Q7, Q15,
 * BR13, BTR7, UTWS5): the screen hands the replies that arrive while the EQ tab shows to
 * controller and mirrors eqEnabled, the EQ on/off state the device reports (1049, or to UTWS5's EQ
 * page) or the EQ page's switch sets, in its EQ box. page is the EQ page the tab shows (FW3, FW5, K7: UTWS5's), which the
 * replies reach too.
 */
public class DeviceNameViewModel extends ViewModel {
    public static final int GET_EQ_ENABLE = 1049;

    public final MutableLiveData<Boolean> eqEnabled = new MutableLiveData<>();
    public Utws5EqFragment page;
    public final DeviceController controller = new DeviceController() {
        @Override
        public void handleMessage(String message) {
            super.handleMessage(message);
            if (page != null && page.isAdded()) page.handlerMessageFromService(message);
        }
    };

    public DeviceNameViewModel() {
        controller.listener = (command, payload) -> {
            if (command == GET_EQ_ENABLE) eqEnabled.postValue(Integer.parseInt(payload, 16) == 1);
        };
    }
}
