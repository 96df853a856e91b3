package viewmodel;

import androidx.lifecycle.MutableLiveData;

import ka17viewmodel.Ka17ViewModel;

/** FD17 screen state: an available firmware version and whether the device is connected. */
public class Fd17ViewModel extends Ka17ViewModel {
    public final MutableLiveData<String> upgradeInfo = new MutableLiveData<>();
    public final MutableLiveData<Boolean> connectState = new MutableLiveData<>();
}
