/*
 * Handles the reply to a request that starts a text summary for a SummaryViewModel. Failures of
 * any kind post FAILED to the summary status and show an error dialog naming the reason. A
 * successful reply carrying a task id stores it in the view model and in preferences under
 * summary_task_id_ plus recordId. It then posts PROCESSING and starts the polling.
 */
package app.viewmodel;

import app.bluetooth2.Strings;
import app.connectivity.PreferenceStore;
import app.log.Logger2;
import app.util.AppContext;

import com.selviro.ai.R;
import com.selviro.ai.data.response.IflySummaryResponse;
import com.selviro.ai.ui.RecordSummaryHolder;

public final class RecordSummaryCallback2 implements retrofit2.Callback {
    public final SummaryViewModel viewModel;
    public final RecordSummaryHolder view;

    public RecordSummaryCallback2(SummaryViewModel viewModel, RecordSummaryHolder view) {
        this.viewModel = viewModel;
        this.view = view;
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        Strings.logError("textSummary onFailure ", "RecordSummaryViewModel", t);
        this.viewModel.getSummaryStatus().postValue(RecordTaskState.FAILED);
        this.view.summaryActivity.showErrorDialog("textSummary onFailure");
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        // A non-2xx status fails at once without reading the body.
        if (!response.isSuccessful()) {
            Logger2.e("RecordSummaryViewModel", "textSummary response error");
            this.viewModel.getSummaryStatus().postValue(RecordTaskState.FAILED);
            this.view.summaryActivity.showErrorDialog("textSummary response error");
        } else {
            IflySummaryResponse sr = (IflySummaryResponse) response.body();
            if (sr != null && sr.getData() != null) {
                Logger2.d("RecordSummaryViewModel", "textSummary response " + sr);
                // The data must be a String task id; another type throws ClassCastException here.
                String taskId = (String) sr.getData();
                if (taskId == null) {
                    Logger2.e("RecordSummaryViewModel", "textSummary taskId error");
                    this.viewModel.getSummaryStatus().postValue(RecordTaskState.FAILED);
                    this.view.summaryActivity.showErrorDialog("textSummary taskId error");
                    return;
                }
                this.viewModel.summaryTaskId = taskId;

                PreferenceStore.getInstance().putString("summary_task_id_" + this.viewModel.recordId, taskId);
                this.viewModel.getSummaryStatus().postValue(RecordTaskState.PROCESSING);
                // PROCESSING is set first. Only the polling starts here, with no toast, unlike
                // CardSummaryCallback2.
                this.viewModel.startSummaryPolling();
            } else {
                Logger2.e("RecordSummaryViewModel", "textSummary commonResponse error");
                // Only code 20003 gets its own message, that the recording is too short. A null
                // body or any other code gets the generic reason.
                if (sr != null && 20003 == sr.getCode()) {
                    this.viewModel.getSummaryStatus().postValue(RecordTaskState.FAILED);
                    String errMsg = AppContext.context.getString(R.string.ysai_record_too_short);
                    this.view.summaryActivity.showErrorDialog(errMsg);
                } else {
                    this.viewModel.getSummaryStatus().postValue(RecordTaskState.FAILED);
                    this.view.summaryActivity.showErrorDialog("textSummary commonResponse error");
                }
            }
        }
    }
}
