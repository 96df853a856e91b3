/*
 * Handles the reply to a request that starts a text summary task. A failed call, an unsuccessful
 * HTTP status or a body without data marks the summary FAILED in the TaskPollViewModel and shows
 * an error dialog on the holder's activity. A successful reply with a task id stores the id in
 * memory and in preferences and marks the task PROCESSING. It then shows a wait toast, dismisses
 * the loading dialog and starts polling.
 */
package app.viewmodel;

import android.content.Context;

import com.selviro.ai.R;
import com.selviro.ai.data.response.IflySummaryResponse;
import com.selviro.ai.ui.CallTransSummaryHolder;

import app.connectivity.PreferenceStore;
import app.log.Logger2;
import app.log.ToastUtils;
import app.util.AppContext;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SummaryRequestCallback implements Callback {
    public final TaskPollViewModel summaryViewModel;
    public final CallTransSummaryHolder view;

    public SummaryRequestCallback(TaskPollViewModel taskPollViewModel, CallTransSummaryHolder callTransSummaryHolder) {
        this.summaryViewModel = taskPollViewModel;
        this.view = callTransSummaryHolder;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        Logger2.logFailure("textSummary onFailure ", "CallTransSummaryViewModel", th);
        this.summaryViewModel.getSummaryStatus().postValue(ChatTaskState.FAILED);
        this.view.activity.showErrorDialog("textSummary onFailure");
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The HTTP status is checked on the raw response, and only a 2xx reply goes on to read the
        // body.
        boolean successful = response.raw().isSuccessful();
        CallTransSummaryHolder view = this.view;
        TaskPollViewModel taskPollViewModel = this.summaryViewModel;
        if (!successful) {
            Logger2.e("CallTransSummaryViewModel", "textSummary response error");
            taskPollViewModel.getSummaryStatus().postValue(ChatTaskState.FAILED);
            view.activity.showErrorDialog("textSummary response error");
            return;
        }
        IflySummaryResponse body = (IflySummaryResponse) response.body();
        if (body != null && body.getData() != null) {
            Logger2.d("CallTransSummaryViewModel", "textSummary response " + body);
            String taskId = (String) body.getData();
            if (taskId == null) {
                Logger2.e("CallTransSummaryViewModel", "textSummary taskId error");
                taskPollViewModel.getSummaryStatus().postValue(ChatTaskState.FAILED);
                view.activity.showErrorDialog("textSummary taskId error");
                return;
            }
            taskPollViewModel.summaryTaskId = taskId;
            // The key is summary_task_id_ followed by the record id, which is the same prefix
            // PollingTask removes when polling gives up.
            PreferenceStore.getInstance().putString("summary_task_id_" + taskPollViewModel.recordId, taskId);
            taskPollViewModel.getSummaryStatus().postValue(ChatTaskState.PROCESSING);
            Context activity = view.activity;
            ToastUtils.showToast(activity, activity.getString(R.string.ysai_task_wait_tip));
            view.activity.loadingDialog1.dismissSafely();
            // Polling starts last, once the id is stored and the state is PROCESSING.
            taskPollViewModel.startSummaryPoll();
            return;
        }
        Logger2.e("CallTransSummaryViewModel", "textSummary commonResponse error");
        // Code 20003 in the body is shown with the record-too-short message. Every other failure
        // here shows a generic text.
        if (body != null && 20003 == body.getCode()) {
            taskPollViewModel.getSummaryStatus().postValue(ChatTaskState.FAILED);
            String tooShort = AppContext.context.getString(R.string.ysai_record_too_short);
            view.activity.showErrorDialog(tooShort);
            return;
        }
        taskPollViewModel.getSummaryStatus().postValue(ChatTaskState.FAILED);
        view.activity.showErrorDialog("textSummary commonResponse error");
    }
}
