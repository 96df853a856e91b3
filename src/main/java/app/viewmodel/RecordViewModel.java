/*
 * Holds an untyped list LiveData that is set from outside. Clearing releases nothing.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class RecordViewModel extends ViewModel {
    public androidx.lifecycle.MutableLiveData list;

    @Override
    public final void onCleared() {
    }
}
