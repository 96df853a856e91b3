package btr15viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import btr15binding.Btr15Binding;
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
    }

    public void setTitle(String text) {
        title.setValue(text);
    }
}
