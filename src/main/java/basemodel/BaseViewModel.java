package basemodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Connection state of a USB device screen: true while the device is attached. */
public class BaseViewModel extends ViewModel {
    public final MutableLiveData<Boolean> stateData = new MutableLiveData<>();
}
