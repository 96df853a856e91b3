/*
 * Handles database results for the card record list. Type 0 receives the Boolean outcome of a
 * delete and, when it is true, queues task code 9 through DispatchTask with a type 1 callback.
 * Type 1 converts the returned InfoCallback rows into list items and posts them to the view model.
 */
package app.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.selviro.ai.data.CardRecordListItem;

import entity.InfoCallback;
import app.dispatch.DispatchTask;
import app.log.Logger2;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.state.ResultCallback;
import app.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class CardRecordListCallback implements ResultCallback {
    public final CardRecordListViewModel viewModel;
    public final int type;

    public CardRecordListCallback(CardRecordListViewModel cardRecordListViewModel, int i) {
        this.type = i;
        this.viewModel = cardRecordListViewModel;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.type) {
            case 0: {
                CardRecordListViewModel cardRecordListViewModel = this.viewModel;
                Boolean result = (Boolean) obj;
                Logger2.i("CardRecordListViewModel", "deleteRecord result " + result);
                // A false result stops here without reloading the list.
                if (result) {
                    FeatureRepository repository = DatabaseHolder.instance;
                    ExecutorService executorService = FeatureRepository.executor;
                    executorService.execute(new DispatchTask(repository, 9, new CardRecordListCallback(cardRecordListViewModel, 1)));
                    return;
                }
                return;
            }
            // Any type other than 0 lands here, including the 1 used for reloads.
            default: {
                CardRecordListViewModel cardRecordListViewModel2 = this.viewModel;
                Object result = obj;
                // A fresh list is built and posted each time, so observers get a new object rather
                // than one changed in place.
                ArrayList arrayList = new ArrayList();
                Iterator<InfoCallback> infoCallbackIt = ((List<InfoCallback>) result).iterator();
                while (infoCallbackIt.hasNext()) {
                    InfoCallback infoCallback = infoCallbackIt.next();
                    CardRecordListItem cardRecordListItem = new CardRecordListItem();
                    cardRecordListItem.setId(infoCallback.id);
                    cardRecordListItem.setAddTime(infoCallback.addTime);
                    String title = infoCallback.title;
                    String str = title;
                    // A missing or empty title falls back to the add time formatted by
                    // DateFormatUtil. The tag, unlike the title, is copied as it is.
                    if (TextUtils.isEmpty(title)) {
                        str = DateFormatUtil.format(infoCallback.addTime);
                    }
                    cardRecordListItem.setTitle(str);
                    cardRecordListItem.setTag(infoCallback.tag);
                    arrayList.add(cardRecordListItem);
                }
                // Created here if nothing has created it yet, so the first reload can post into
                // it.
                if (cardRecordListViewModel2.list == null) {
                    cardRecordListViewModel2.list = new androidx.lifecycle.MutableLiveData<>();
                }
                cardRecordListViewModel2.list.postValue(arrayList);
                return;
            }
        }
    }
}
