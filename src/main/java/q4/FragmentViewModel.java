package q4;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Busy state of the BT11 (USB) pages: true while a request to the device runs. */
public class FragmentViewModel extends ViewModel {
    public final MutableLiveData<Boolean> progressLiveData = new MutableLiveData<>();
}
