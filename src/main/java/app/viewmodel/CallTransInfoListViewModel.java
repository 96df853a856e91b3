/*
 * Holds the call transcription list as LiveData, which the callbacks create on their first post
 * and then fill. Clearing releases nothing.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selviro.ai.data.CallTransInfoListItem;

import java.util.List;

public class CallTransInfoListViewModel extends ViewModel {
    public androidx.lifecycle.MutableLiveData<List<CallTransInfoListItem>> listData;

    @Override
    public final void onCleared() {
    }
}
