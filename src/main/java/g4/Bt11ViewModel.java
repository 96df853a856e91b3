package g4;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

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
        super.deviceModel = deviceModel;
    }

    public void setTitle(String text) {
        title.setValue(text);
    }
}
