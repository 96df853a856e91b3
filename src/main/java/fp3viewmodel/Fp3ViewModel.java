package fp3viewmodel;

import androidx.lifecycle.MutableLiveData;

import fp3protocol.Fp3Connection;
import ka17viewmodel.Ka17ViewModel;

/** FP3 screen state: the device switch, the connection that sends commands, its state. */
public class Fp3ViewModel extends Ka17ViewModel {
    public final Object connection = new Fp3Connection();
    public final MutableLiveData<Boolean> connectionState = new MutableLiveData<>();

    public Fp3ViewModel() {
        model = connection;
    }
}
