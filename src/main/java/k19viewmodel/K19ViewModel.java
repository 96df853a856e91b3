package k19viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;

import gaia.GaiaServiceConnector;
import k19model.K19Model;
import viewmodel.ControlViewModel;

/** K19 screen state: the Bluetooth switch, the control button, upgrade events and the title. */
public class K19ViewModel extends ControlViewModel<K19Model> {
    public final K19Model model = new K19Model();
    public final MutableLiveData<Boolean> switchChecked = new MutableLiveData<>();
    public final MutableLiveData<Object> upgradeEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> controlVisible = new MutableLiveData<>(true);
    public final MutableLiveData<String> title = new MutableLiveData<>();
    /** The Bluetooth switch is on while the device's link is up (the link's ready and lost messages). */
    public final Handler linkHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GaiaServiceConnector.LINK_READY || msg.what == GaiaServiceConnector.LINK_LOST) {
                model.switchOn = msg.what == GaiaServiceConnector.LINK_READY;
                switchChecked.setValue(model.switchOn);
            }
        }
    };

    public K19ViewModel(Application application) {
        super(application);
    }

    @Override
    public void init(Handler handler, int deviceType) {
        super.init(handler, deviceType);
        super.init(linkHandler, deviceType);
    }

    public void setTitle(String text) {
        title.setValue(text);
    }
}
