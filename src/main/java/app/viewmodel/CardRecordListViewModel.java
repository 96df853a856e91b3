/*
 * Holds the card record list, which its callback creates on the first post, and a loading flag
 * that starts as false. Clearing releases nothing.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selviro.ai.data.CardRecordListItem;

import java.util.List;

public class CardRecordListViewModel extends ViewModel {
    public androidx.lifecycle.MutableLiveData<List<CardRecordListItem>> list;
    public androidx.lifecycle.MutableLiveData<Boolean> loading = new androidx.lifecycle.MutableLiveData<>(false);

    @Override
    public final void onCleared() {
    }
}
