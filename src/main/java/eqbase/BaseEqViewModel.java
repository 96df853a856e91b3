package eqbase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** EQ state of a screen: the model that talks to the device and the events it reports. */
public class BaseEqViewModel extends ViewModel {
    public Object eqModel;
    public final MutableLiveData<Object> events = new MutableLiveData<>();
}
