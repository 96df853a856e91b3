/*
 * Receives the results of record database tasks for the call transcription list and chains the
 * next step. Type 0 turns a list of CallTransInfo rows into list items and posts them. Type 1
 * takes a record and queues a DbTask with code 3 for its id, whose Boolean result comes back to a
 * type 2 callback. Type 2 logs that Boolean and, when it is true, queues a reload whose rows come
 * back to a type 0 callback.
 */
package app.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.selviro.ai.data.CallTransInfoListItem;

import entity.CallTransInfo;
import app.dispatch.DispatchTask;
import app.log.Logger2;
import app.state.DatabaseHolder;
import app.state.DbTask;
import app.state.FeatureRepository;
import app.state.ResultCallback;
import app.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class CallTransInfoCallback implements ResultCallback {
    public final CallTransInfoListViewModel viewModel;
    public final int type;

    public CallTransInfoCallback(CallTransInfoListViewModel viewModel, int i) {
        this.type = i;
        this.viewModel = viewModel;
    }

    @Override
    public void onResult(Object obj) {
        switch (this.type) {
            case 0: {
                CallTransInfoListViewModel callTransInfoListViewModel = this.viewModel;
                Object result = obj;
                String format;
                ArrayList arrayList = new ArrayList();
                Iterator<CallTransInfo> callTransInfoIt = ((List<CallTransInfo>) result).iterator();
                while (callTransInfoIt.hasNext()) {
                    CallTransInfo callTransInfo = callTransInfoIt.next();
                    CallTransInfoListItem callTransInfoListItem = new CallTransInfoListItem();
                    callTransInfoListItem.setId(callTransInfo.id);
                    callTransInfoListItem.setAddTime(callTransInfo.addTime);
                    callTransInfoListItem.setDuration(callTransInfo.duration);
                    String title = callTransInfo.title;
                    // A record with no title shows its add time, formatted by DateFormatUtil,
                    // instead. A null title and an empty title both count as missing.
                    if (TextUtils.isEmpty(title)) {
                        format = DateFormatUtil.format(callTransInfoListItem.getAddTime());
                    } else {
                        format = title;
                    }
                    callTransInfoListItem.setTitle(format);
                    arrayList.add(callTransInfoListItem);
                }
                // listData is created here if nothing has created it yet, so the post below never
                // meets a null field.
                if (callTransInfoListViewModel.listData == null) {
                    callTransInfoListViewModel.listData = new androidx.lifecycle.MutableLiveData<>();
                }
                callTransInfoListViewModel.listData.postValue(arrayList);
                return;
            }
            case 1: {
                CallTransInfoListViewModel callTransInfoListViewModel2 = this.viewModel;
                CallTransInfo callTransInfo2 = (CallTransInfo) obj;
                FeatureRepository repository = DatabaseHolder.instance;
                long recordId = callTransInfo2.id;
                ExecutorService executorService = FeatureRepository.executor;
                // The new callback is type 2, so the Boolean from this task comes back to the
                // default branch below.
                executorService.execute(new DbTask(repository, recordId, new CallTransInfoCallback(callTransInfoListViewModel2, 2), 3));
                return;
            }
            default: {
                CallTransInfoListViewModel callTransInfoListViewModel3 = this.viewModel;
                Boolean result = (Boolean) obj;
                Logger2.i("CallTransInfoListViewModel", "deleteRecord result " + result);
                // A false result ends the chain without reloading, which leaves the shown list as
                // it was.
                if (result) {
                    FeatureRepository repository = DatabaseHolder.instance;
                    ExecutorService executorService2 = FeatureRepository.executor;
                    // Task code 7 goes to DispatchTask with a type 0 callback, which rebuilds and
                    // posts the whole list.
                    executorService2.execute(new DispatchTask(repository, 7, new CallTransInfoCallback(callTransInfoListViewModel3, 0)));
                    return;
                }
                return;
            }
        }
    }
}
