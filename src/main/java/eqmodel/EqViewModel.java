package eqmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import base.DeviceController;

/**
 * SP3 EQ state: stateData is EQ on/off; eqController takes the device's EQ replies, which the
 * EQ tab lists.
 */
public class EqViewModel extends ViewModel {
    public final MutableLiveData<Boolean> stateData = new MutableLiveData<>();
    public final EqController eqController = new EqController();

    public static final class EqController extends DeviceController {
        public void parseResponse(String message) {
            onReceive(message);
        }
    }
}
