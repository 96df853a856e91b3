package k19viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import k19model.K19Model;
import viewmodel.ControlViewModel;

/** K19 screen state: the Bluetooth switch, the control button, upgrade events and the title. */
public class K19ViewModel extends ControlViewModel<K19Model> {
    public final K19Model model = new K19Model();
    public final MutableLiveData<Boolean> switchChecked = new MutableLiveData<>();
    public final MutableLiveData<Object> upgradeEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> controlVisible = new MutableLiveData<>(true);
    public final MutableLiveData<String> title = new MutableLiveData<>();

    public K19ViewModel(Application application) {
        super(application);
    }

    public void setTitle(String text) {
        title.setValue(text);
    }
}
