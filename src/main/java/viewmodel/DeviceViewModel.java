package viewmodel;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import model.DeviceModel;

/**
 * View model of the GAIA/BLE device screens (NewBaseServiceActivity): owns the device model and
 * its link; init hands the screen's handler to the link and opens it.
 */
public class DeviceViewModel<MM> extends AndroidViewModel {
    public DeviceModel<?> deviceModel;
    public Activity activity;
    public int deviceType = -1;
    /** The device's firmware version, once it reported it. */
    public final MutableLiveData<String> firmwareVersion = new MutableLiveData<>();

    public DeviceViewModel(@NonNull Application application) {
        super(application);
    }

    public void init(Handler handler, int deviceType) {
        this.deviceType = deviceType;
        if (deviceModel != null && deviceModel.connector != null) {
            deviceModel.connector.attach(handler);
        }
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCleared() {
        activity = null;
    }
}
