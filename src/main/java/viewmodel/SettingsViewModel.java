package viewmodel;

import androidx.lifecycle.MutableLiveData;

import ka17viewmodel.Ka17ViewModel;
import model.Ka15Model;

/** KA15 EQ state: switchEnabled is EQ on/off, switchLevel the chosen preset. */
public class SettingsViewModel extends Ka17ViewModel {
    public final MutableLiveData<Boolean> switchEnabled = eqEnabled;
    public final MutableLiveData<Integer> switchLevel = eqValue;

    public SettingsViewModel() {
        model = new Ka15Model();
    }
}
