package viewmodel;

import wrapper.ViewModelWrapper;

/** Memory device presence; state is true while the device is there. */
public class MemoryViewModel extends ViewModelWrapper {
    public final androidx.lifecycle.MutableLiveData<Boolean> state = deviceState;

    public MemoryViewModel() {
        start();
    }
}
