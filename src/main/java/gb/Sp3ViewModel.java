package gb;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import db.Sp3ActivityNBinding;
import viewmodel.ControlViewModel;

/** SP3 screen state: the tab to show, the title, and an upgrade that became available. */
public class Sp3ViewModel extends ControlViewModel<Sp3ActivityNBinding> {
    public final MutableLiveData<Integer> tabData = new MutableLiveData<>();
    public final MutableLiveData<String> titleData = new MutableLiveData<>();
    public final MutableLiveData<String> upgradeData = new MutableLiveData<>();

    public Sp3ViewModel(Application application) {
        super(application);
    }

    public void setTitle(String title) {
        titleData.setValue(title);
    }
}
