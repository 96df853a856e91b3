package ja11viewmodel;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * JA11 upgrade state: showControl tells whether the log/upgrade button shows, which it does
 * while a device is known. cancelTasks forgets the device before an upgrade starts.
 */
public class Ja11UpgradeViewModel extends ViewModel {
    public final MutableLiveData<Boolean> showControl = new MutableLiveData<>(false);
    public String deviceInfo;

    public void updateDeviceInfo(String info, Activity activity) {
        deviceInfo = info;
        showControl.setValue(info != null && !activity.isFinishing());
    }

    public void cancelTasks() {
        deviceInfo = null;
        showControl.setValue(false);
    }
}
