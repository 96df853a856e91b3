package qx11viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** QX11 upgrade messages for the user. */
public class Qx11UpgradeViewModel extends ViewModel {
    public final MutableLiveData<String> messageLiveData = new MutableLiveData<>();
}
