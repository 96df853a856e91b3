/*
 * Holds one public LiveData field for a screen; clearing it has nothing to release.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ResultViewModel extends ViewModel {

    public androidx.lifecycle.MutableLiveData recordsLiveData;

    @Override
    public final void onCleared() {
    }

}
