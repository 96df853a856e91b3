/*
 * Handles the reply to a request that starts a mind-map task and returns its id. Network failure,
 * HTTP error, missing body or missing data each post FAILED and show an error dialog. Response
 * code 20003 with no data shows the record-too-short text instead. A task id is stored on the view
 * model and in preferences, then PROCESSING is posted, a waiting toast shown and polling started.
 */
package app.viewmodel;

import com.selviro.ai.R;
import com.selviro.ai.data.response.IflySummaryResponse;
import com.selviro.ai.ui.CallTransSummaryHolder;

import app.bluetooth2.Strings;
import app.connectivity.PreferenceStore;
import app.log.Logger2;
import app.log.ToastUtils;
import app.util.AppContext;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 讯飞思维导图回调
public final class MindMapIflyCallback implements Callback {

    /**
     * The screen holder, whose activity shows dialogs and toasts.
     */
    public final CallTransSummaryHolder    ui;
    public final TaskPollViewModel viewModel;

    public MindMapIflyCallback(TaskPollViewModel viewModel, CallTransSummaryHolder ui) {
        this.viewModel = viewModel;
        this.ui = ui;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Strings.logError("mindMapSummaryIfly onFailure ", "CallTransSummaryViewModel", t);
        viewModel.getMindMapStatus().postValue(ChatTaskState.FAILED);
        String msg = "mindMapSummaryIfly onFailure";
        ui.activity.showErrorDialog(msg);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        boolean res = response.isSuccessful();

        if (!res) {
            Logger2.e("CallTransSummaryViewModel", "mindMapSummaryIfly response error");
            viewModel.getMindMapStatus().postValue(ChatTaskState.FAILED);
            String msg = "mindMapSummaryIfly response error";
            ui.activity.showErrorDialog(msg);
            return;
        }

        IflySummaryResponse commonResponse = (IflySummaryResponse) response.body();
        // Both a null body and a body without data count as failure.
        if (commonResponse == null || commonResponse.getData() == null) {
            Logger2.e("CallTransSummaryViewModel", "mindMapSummaryIfly commonResponse error");
            // The code is checked only when a body exists, so a null body always gets the generic
            // message.
            if (commonResponse != null && 20003 == commonResponse.getCode()) {
                viewModel.getMindMapStatus().postValue(ChatTaskState.FAILED);
                String msg = AppContext.context.getString(R.string.ysai_record_too_short);
                ui.activity.showErrorDialog(msg);
            } else {
                viewModel.getMindMapStatus().postValue(ChatTaskState.FAILED);
                String msg = "mindMapSummaryIfly commonResponse error";
                ui.activity.showErrorDialog(msg);
            }
            return;
        }

        Logger2.d("CallTransSummaryViewModel", "mindMapSummaryIfly response " + commonResponse);
        // The data is cast to String; data of another type throws ClassCastException here.
        String taskId = (String) commonResponse.getData();
        if (taskId == null) {
            Logger2.e("CallTransSummaryViewModel", "mindMapSummaryIfly taskId error");
            viewModel.getMindMapStatus().postValue(ChatTaskState.FAILED);
            String msg = "mindMapSummaryIfly taskId error";
            ui.activity.showErrorDialog(msg);
            return;
        }

        // The id is saved on the view model and in preferences before polling starts; the key for
        // record 42 is "mind_map_task_id_42".
        viewModel.mindMapTaskId = taskId;
        PreferenceStore.getInstance().putString("mind_map_task_id_" + viewModel.recordId, taskId);
        viewModel.getMindMapStatus().postValue(ChatTaskState.PROCESSING);
        ToastUtils.showToast(ui.activity, ui.activity.getString(R.string.ysai_task_wait_tip));
        viewModel.startMindMapPoll();
    }

}
