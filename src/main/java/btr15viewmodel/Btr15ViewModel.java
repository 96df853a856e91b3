package btr15viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.telrizo.controlmoduel.utils.Consts;

import java.nio.charset.StandardCharsets;

import btr15binding.Btr15Binding;
import controller.DeviceController;
import com.telrizo.controlmoduel.utils.BTR3Utils;
import viewmodel.ControlViewModel;

/**
 * State of the BTR15 screen: stateData is the device model after each report, statusData the
 * link state (true while connected), viewEvent one-off UI events, title the toolbar text.
 */
public class Btr15ViewModel extends ControlViewModel<Btr15Binding> {
    public final Btr15Binding deviceModel = new Btr15Binding();
    public final MutableLiveData<Btr15Binding> stateData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> statusData = new MutableLiveData<>();
    public final MutableLiveData<Object> viewEvent = new MutableLiveData<>();
    public final MutableLiveData<String> title = new MutableLiveData<>();

    public Btr15ViewModel(@NonNull Application application) {
        super(application);
        super.deviceModel = deviceModel;
        deviceController = new DeviceController<Btr15Binding>() {
            /** Battery (0412: percent) and Bluetooth name (042C: text) update the state shown. */
            @Override
            public boolean handleResponse(int command, String payload) {
                super.handleResponse(command, payload);
                if (command == Consts.COMMAND_QUERY_BATTERY && payload.length() >= 2) {
                    deviceModel.battery = Integer.parseInt(payload.substring(0, 2), 16);
                } else if (command == Consts.COMMAND_GET_BTNAME) {
                    deviceModel.name = new String(BTR3Utils.HexStringToBinary(payload), StandardCharsets.UTF_8);
                } else {
                    return false;
                }
                stateData.postValue(deviceModel);
                return true;
            }
        };
    }

    /** Asks the device for what the state tab shows. */
    public void queryState() {
        deviceController.sendCommand(Consts.COMMAND_QUERY_BATTERY, new byte[0]);
        deviceController.sendCommand(Consts.COMMAND_GET_BTNAME, new byte[0]);
        deviceController.sendPending();
    }

    public void setTitle(String text) {
        title.setValue(text);
    }
}
