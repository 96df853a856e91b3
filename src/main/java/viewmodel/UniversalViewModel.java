package viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import config.UniversalConfig;

/** State of the universal device screen: the device's features, its events and the title. */
public class UniversalViewModel extends ControlViewModel<UniversalConfig> {
    public UniversalConfig device = new UniversalConfig();
    public final MutableLiveData<Boolean> connectSuccessEvent = new MutableLiveData<>();
    public final MutableLiveData<Object> open15SettingEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> resetSuccessEvent = new MutableLiveData<>();
    public final MutableLiveData<String> title = new MutableLiveData<>();

    public UniversalViewModel(Application application) {
        super(application);
    }

    public void setTitle(String text) {
        title.setValue(text);
    }
}
