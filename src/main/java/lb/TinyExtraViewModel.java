package lb;

import wrapper.ViewModelWrapper;

/** Tiny device presence for the explain page; stateData is true while the device is there. */
public class TinyExtraViewModel extends ViewModelWrapper {
    public final androidx.lifecycle.MutableLiveData<Boolean> stateData = deviceState;

    public TinyExtraViewModel() {
        start();
    }
}
