/*
 * Retrofit callback for one status query of a summary task, bound at construction to a kind and to
 * the view model it updates. onResponse parses the body's data string as JSON into
 * SummaryTaskData. Then, by the reply code, it either posts the result to LiveData and saves it,
 * posts a failed state, or returns and leaves the poll running. On a final answer it removes the
 * stored task id key, clears the view model's task id and polling flag, and cancels its poll
 * future.
 */
package app.viewmodel;

import com.selviro.ai.data.response.IflySummaryResponse;
import com.selviro.ai.data.response.SummaryTaskData;

import java.util.concurrent.Future;

import app.connectivity.PreferenceStore;
import app.log.GsonHolder;
import app.log.Logger2;
import app.state.DatabaseHolder;
import app.state.ResultSetter;
import app.util.PrefUtil;
import app.util.TextUtils2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to one poll of an iFlytek summary task: kind 15 the summary of a SummaryViewModel,
 * kind 17 the mind map of a TaskPollViewModel (a call's). Code 0 with a non-blank result shows and
 * stores it and ends the polling; code 9 ends it as failed; anything else keeps polling.
 */
public final class SummaryStatusCallback implements Callback<IflySummaryResponse> {
    private final int kind;
    /**
     * Cast to SummaryViewModel when kind is 15 and to TaskPollViewModel for any other kind.
     */
    private final Object target;

    public SummaryStatusCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Call<IflySummaryResponse> call, Response<IflySummaryResponse> response) {
        IflySummaryResponse body = response.body();
        String data = body == null ? null : (String) body.getData();
        if (!response.isSuccessful() || data == null || TextUtils2.isBlank(data)) {
            Logger2.error("SummaryViewModel", "query " + kind + " response error");
            return;
        }
        SummaryTaskData task = GsonHolder.gson.fromJson(data, SummaryTaskData.class);
        // A reply that lacks the result or the task info is dropped without touching state, so
        // polling goes on.
        if (task == null || task.getTaskResult() == null || task.getTaskInfo() == null) return;
        int code = body.getCode();
        if (kind == 15) {
            SummaryViewModel vm = (SummaryViewModel) target;
            String summary = task.getTaskResult().getTemplateSummary();
            if (code == 0 && !TextUtils2.isBlank(summary)) {
                vm.summaryReady = true;
                // postValue delivers the value on the main thread, whatever thread this callback
                // runs on.
                vm.getSummary().postValue(summary);
                DatabaseHolder.repository.saveLabel(vm.recordId, summary);
                vm.getSummaryStatus().postValue(RecordTaskState.SUCCESS);
            } else if (code == 9) {
                vm.getSummaryStatus().postValue(RecordTaskState.FAILED);
            } else {
                return;
            }
            // The key is the prefix plus the record id, e.g. summary_task_id_12, matching how
            // PrefUtil builds per-record keys.
            PrefUtil.removeKey(new StringBuilder("summary_task_id_"), vm.recordId, PreferenceStore.getInstance());
            vm.summaryTaskId = null;
            vm.summaryPolling = false;
            Future future = vm.summaryFuture;
            if (future != null) {
                // cancel(true) stops the repeating poll and interrupts it if it is running right
                // now.
                future.cancel(true);
                vm.summaryFuture = null;
            }
            return;
        }
        TaskPollViewModel vm = (TaskPollViewModel) target;
        String mindMap = task.getTaskResult().getMindMap();
        if (code == 0 && !TextUtils2.isBlank(mindMap)) {
            vm.mindMapReady = true;
            // The LiveData gets the mind map with its markdown fence stripped, while the record
            // stores the raw text.
            vm.getMindMapData().postValue(TextUtils2.stripMarkdownFence(mindMap));
            // TaskPollViewModel serves only a call's summary screen: the mind map goes on the call
            DatabaseHolder.repository.updateRecord(vm.recordId, new ResultSetter(DatabaseHolder.repository, mindMap, 4));
            vm.getMindMapStatus().postValue(ChatTaskState.SUCCESS);
        } else if (code == 9) {
            vm.getMindMapStatus().postValue(ChatTaskState.FAILED);
        } else {
            return;
        }
        // The same cleanup as the summary branch, under the mind_map_task_id_ key and the mind-map
        // fields.
        PrefUtil.removeKey(new StringBuilder("mind_map_task_id_"), vm.recordId, PreferenceStore.getInstance());
        vm.mindMapTaskId = null;
        vm.mindMapPolling = false;
        Future future = vm.mindMapPollFuture;
        if (future != null) {
            future.cancel(true);
            vm.mindMapPollFuture = null;
        }
    }

    @Override
    public void onFailure(Call<IflySummaryResponse> call, Throwable t) {
        // A transport failure only logs and leaves the polling state as it was.
        Logger2.error("SummaryViewModel", "query " + kind + " onFailure " + t);
    }
}
