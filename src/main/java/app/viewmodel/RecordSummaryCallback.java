/*
 * Handles the reply to a recording mind-map request for a summary view model, posting
 * RecordTaskState values. Failures are logged and shown in the summary activity's error dialog;
 * code 20003 with missing data shows the record-too-short text. A returned task id is saved on the
 * view model and in preferences under "mind_map_task_id_" plus the record id, PROCESSING is posted
 * and polling is started.
 */
package app.viewmodel;

import com.selviro.ai.R;
import com.selviro.ai.data.response.IflySummaryResponse;
import com.selviro.ai.ui.RecordSummaryHolder;

import app.bluetooth2.Strings;
import app.connectivity.PreferenceStore;
import app.log.Logger2;
import app.util.AppContext;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 录音 思维导图回调
public final class RecordSummaryCallback implements Callback {

    /**
     * Holds the summary activity used for dialogs and for reaching the view model that polls.
     */
    public final RecordSummaryHolder ui;
    public final SummaryViewModel     viewModel;

    public RecordSummaryCallback(SummaryViewModel viewModel, RecordSummaryHolder ui) {
        this.viewModel = viewModel;
        this.ui = ui;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // The throwable is logged along with the message before the status is set.
        Strings.logError("mindMapSummary onFailure ", "RecordSummaryViewModel", t);
        RecordTaskState value1 = RecordTaskState.FAILED;
        viewModel.getMindMapStatus().postValue(value1);
        String msg = "mindMapSummary onFailure";
        ui.summaryActivity.showErrorDialog(msg);
    }

    /**
     * Like onFailure, an error response or missing body/data sets the mind-map status to FAILED.
     */
    @Override
    public final void onResponse(Call call, Response response) {

        if (!response.isSuccessful()) {
            Logger2.e("RecordSummaryViewModel", "mindMapSummary response error");
            String msg = "mindMapSummary response error";
            viewModel.getMindMapStatus().postValue(RecordTaskState.FAILED);
            ui.summaryActivity.showErrorDialog(msg);
            return;
        }

        IflySummaryResponse commonResponse = (IflySummaryResponse) response.body();
        // FAILED is posted before deciding which message to show, so both branches below share it.
        if (commonResponse == null || commonResponse.getData() == null) {
            Logger2.e("RecordSummaryViewModel", "mindMapSummary commonResponse error");
            viewModel.getMindMapStatus().postValue(RecordTaskState.FAILED);
            if (commonResponse != null && 20003 == commonResponse.getCode()) {
                String msg = AppContext.context.getString(R.string.ysai_record_too_short);
                ui.summaryActivity.showErrorDialog(msg);
            } else {
                String msg = "mindMapSummary commonResponse error";
                ui.summaryActivity.showErrorDialog(msg);
            }
            return;
        }

        Logger2.d("RecordSummaryViewModel", "mindMapSummary response " + commonResponse);
        // The data is cast to String; data of another type throws ClassCastException here.
        String taskId = (String) commonResponse.getData();
        if (taskId == null) {
            Logger2.e("RecordSummaryViewModel", "mindMapSummary taskId error");
            // On this path a dialog is shown and no status value is posted.
            String msg = "mindMapSummary taskId error";
            ui.summaryActivity.showErrorDialog(msg);
            return;
        }

        // The id is saved before polling starts; record 42 gives the key "mind_map_task_id_42".
        viewModel.mindMapTaskId = taskId;
        PreferenceStore.getInstance().putString("mind_map_task_id_" + viewModel.recordId, taskId);
        viewModel.getMindMapStatus().postValue(RecordTaskState.PROCESSING);
        // Polling is started through the activity's view model, not the viewModel passed to the
        // constructor; no toast is shown here.
        ui.summaryActivity.viewModel.startMindMapPolling();
    }

}
