package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds only fields. loading starts false and task starts null.
 */
public class BaseSummaryViewModel extends ViewModel {
    public MutableLiveData summaryData;
    public MutableLiveData recordData;
    public MutableLiveData statusData;
    public boolean loading = false;
    public AuthPayTimer task;
}
