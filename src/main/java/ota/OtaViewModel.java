package ota;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

/**
 * State of a firmware upgrade screen: progress in percent, status text and the final result,
 * plus the error and completion events. bindObservers attaches a screen's observers in that
 * order: progress, error, status, completion, result.
 */
public class OtaViewModel extends ViewModel {
    public final MutableLiveData<Float> progress = new MutableLiveData<>();
    public final MutableLiveData<String> error = new MutableLiveData<>();
    public final MutableLiveData<String> status = new MutableLiveData<>();
    public final MutableLiveData<Object> complete = new MutableLiveData<>();
    public final MutableLiveData<Boolean> result = new MutableLiveData<>();
    /** The upgrade state of a screen that shows it as one value (the FD17 screen). */
    public final MutableLiveData<Object> otaState = new MutableLiveData<>();
    /** How often, in ms, a screen polls the upgrade state. */
    public long interval = 1000;

    public void bindObservers(LifecycleOwner owner, Observer<Object> progressObserver, Observer<Object> errorObserver,
                              Observer<Object> statusObserver, Observer<Object> completeObserver, Observer<Object> resultObserver) {
        progress.observe(owner, progressObserver);
        error.observe(owner, errorObserver);
        status.observe(owner, statusObserver);
        complete.observe(owner, completeObserver);
        result.observe(owner, resultObserver);
    }
}
