package viewmodel;

import wrapper.ViewModelWrapper;

/** KA15 device presence; statusData is true while the dongle is there. stop ends the watch. */
public class StatusViewModel extends ViewModelWrapper {
    public final androidx.lifecycle.MutableLiveData<Boolean> statusData = deviceState;

    public StatusViewModel() {
        start();
    }

    public void stop() {
        release();
    }
}
