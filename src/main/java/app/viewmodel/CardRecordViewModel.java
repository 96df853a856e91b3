/*
 * Holds the message list as LiveData, which ResultCallback3 type 0 creates on first use and fills;
 * clearing releases nothing.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CardRecordViewModel extends ViewModel {
    public androidx.lifecycle.MutableLiveData messagesLiveData;

    public CardRecordViewModel() {
        super();
    }

    @Override
    protected final void onCleared() {

    }
}
