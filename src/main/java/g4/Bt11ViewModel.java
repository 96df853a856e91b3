/*
 * Holds the BT11 screen's live state for its views. queryState sets loading on and asks for the
 * battery. The controller's handleResponse posts the percent and turns loading off. The other
 * LiveData fields are fed from outside this code.
 */
package g4;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.telrizo.controlmoduel.utils.Consts;

import controller.DeviceController;
import d4.Bt11DeviceModel;
import viewmodel.ControlViewModel;

/** State of the BT11 screen: loading, connection, battery and volume, upgrade, toolbar title. */
public class Bt11ViewModel extends ControlViewModel<Bt11DeviceModel> {
    public final Bt11DeviceModel deviceModel = new Bt11DeviceModel();
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> connectionState = new MutableLiveData<>();
    public final MutableLiveData<Integer> batteryValue = new MutableLiveData<>();
    public final MutableLiveData<Integer> volumeValue = new MutableLiveData<>();
    public final MutableLiveData<Object> upgradeState = new MutableLiveData<>();
    public final MutableLiveData<String> title = new MutableLiveData<>();

    public Bt11ViewModel(@NonNull Application application) {
        super(application);
        // Points the base class's deviceModel at this class's instance, so both fields name the
        // same object.
        super.deviceModel = deviceModel;
        deviceController = new DeviceController<Bt11DeviceModel>() {
            /** Battery (0412: percent), as the BTR15 answers it; the general page stops loading. */
            @Override
            public boolean handleResponse(int command, String payload) {
                // The base handling runs first for every reply, before this method filters for the
                // battery.
                super.handleResponse(command, payload);
                // Returns false for any other command or a payload under one byte, leaving loading
                // unchanged.
                if (command != Consts.COMMAND_QUERY_BATTERY || payload.length() < 2) return false;
                // The first byte is hex, so "5A" posts 90; postValue may be called from any
                // thread.
                batteryValue.postValue(Integer.parseInt(payload.substring(0, 2), 16));
                loadingState.postValue(false);
                return true;
            }
        };
    }

    /** Asks the device for what the general page shows. */
    public void queryState() {
        // setValue must be called on the main thread; only a battery reply clears this flag.
        loadingState.setValue(true);
        deviceController.sendCommand(Consts.COMMAND_QUERY_BATTERY, new byte[0]);
        deviceController.sendPending();
    }

    public void setTitle(String text) {
        title.setValue(text);
    }
}
