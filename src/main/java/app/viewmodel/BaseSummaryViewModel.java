package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds only fields. loading starts false and task starts null.
 */
public class BaseSummaryViewModel extends ViewModel {
    public androidx.lifecycle.c0_2 summaryData;
    public androidx.lifecycle.c0_2 recordData;
    public androidx.lifecycle.c0_2 payStatus;
    public boolean checkFinished = false;
    public AuthPayTimer checkTimer;
}
