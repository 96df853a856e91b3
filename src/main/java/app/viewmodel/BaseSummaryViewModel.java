/*
 * Holds only state: three untyped LiveData slots, a finished flag that starts false and an
 * AuthPayTimer, with no methods.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BaseSummaryViewModel extends ViewModel {
    public androidx.lifecycle.MutableLiveData summaryData;
    public androidx.lifecycle.MutableLiveData recordData;
    public androidx.lifecycle.MutableLiveData payStatus;
    public boolean checkFinished = false;
    public AuthPayTimer checkTimer;
}
