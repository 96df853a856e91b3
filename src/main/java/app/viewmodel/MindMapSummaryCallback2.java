/*
 * Handles the reply to a mind-map summary request for a ConvTransViewModel. A reply carrying a
 * task id stores it in the view model and in preferences, sets the summary state to PROCESSING and
 * starts polling. Every other outcome sets FAILED and shows a result dialog on the helper's
 * activity.
 */
package app.viewmodel;

import app.bluetooth2.Strings;
import app.connectivity.PreferenceStore;
import app.log.Logger2;
import app.log.ToastUtils;
import app.util.AppContext;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.selviro.ai.R;
import com.selviro.ai.data.response.IflySummaryResponse;
import com.selviro.ai.ui.CardSummaryHelperTwo;

public final class MindMapSummaryCallback2 implements Callback {

    public final ConvTransViewModel viewModel;
    public final CardSummaryHelperTwo view;

    public MindMapSummaryCallback2(ConvTransViewModel viewModel, CardSummaryHelperTwo view) {
        this.viewModel = viewModel;
        this.view = view;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Strings.logError("mindMapSummary onFailure ", "CardRecordSummaryViewModel", t);
        // A transport failure marks the state FAILED, as do the error branches in onResponse.
        viewModel.getSummaryState().postValue(SummaryTaskState.FAILED);
        view.activity.showResultDialog("mindMapSummary onFailure", false);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // A non-2xx HTTP status is treated like any other failure.
        if (!response.isSuccessful()) {
            Logger2.warn("CardRecordSummaryViewModel", "mindMapSummary response error");
            viewModel.getSummaryState().postValue(SummaryTaskState.FAILED);
            view.activity.showResultDialog("mindMapSummary response error", false);
            return;
        }
        // The body is cast to IflySummaryResponse; a null body falls through to the last error
        // branch.
        IflySummaryResponse commonResponse = (IflySummaryResponse) response.body();
        String taskId;
        if (commonResponse != null && commonResponse.getData() != null) {
            Logger2.debug("CardRecordSummaryViewModel", "mindMapSummary response " + commonResponse);
            taskId = (String) commonResponse.getData();
            if (taskId == null) {
                Logger2.warn("CardRecordSummaryViewModel", "mindMapSummary taskId error");
                viewModel.getSummaryState().postValue(SummaryTaskState.FAILED);
                view.activity.showResultDialog("mindMapSummary taskId error", false);
                return;
            }
            viewModel.mindTaskId = taskId;
            // Persisting under mind_map_task_id_ plus the record id lets CardSummaryCallback
            // resume this poll when the record is loaded again, and its delete mode removes the
            // key.
            PreferenceStore.getInstance().putString("mind_map_task_id_" + viewModel.recordId, taskId);
            viewModel.getSummaryState().postValue(SummaryTaskState.PROCESSING);
            ToastUtils.showToast(view.activity, view.activity.getString(R.string.ysai_task_wait_tip));
            // The loading dialog is dismissed only on this path; the failure paths show a result
            // dialog instead.
            view.activity.loadingDialog.dismissSafely();
            viewModel.startSummaryPolling();
        } else if (commonResponse != null && 20003 == commonResponse.getCode()) {
            Logger2.warn("CardRecordSummaryViewModel", "mindMapSummary commonResponse error");
            taskId = AppContext.context.getString(R.string.ysai_record_too_short);
            viewModel.getSummaryState().postValue(SummaryTaskState.FAILED);
            view.activity.showResultDialog(taskId, false);
        } else {
            Logger2.warn("CardRecordSummaryViewModel", "mindMapSummary commonResponse error");
            viewModel.getSummaryState().postValue(SummaryTaskState.FAILED);
            view.activity.showResultDialog("mindMapSummary commonResponse error", false);
        }
    }
}
