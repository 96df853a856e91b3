/*
 * Handles the reply to a request that starts a text summary for a ConvTransViewModel. Every
 * failure path posts FAILED to the translation state and opens a result dialog naming the reason.
 * On success the returned task id is kept in the view model and in preferences under
 * summary_task_id_ plus recordId. That is the key RecordPollTask mode 0 removes when it gives up.
 * Then PROCESSING is posted and polling starts.
 */
package app.viewmodel;

import app.bluetooth2.Strings;
import app.connectivity.PreferenceStore;
import app.log.Logger2;
import app.log.ToastUtils;
import app.util.AppContext;

import com.selviro.ai.R;
import com.selviro.ai.data.response.IflySummaryResponse;
import com.selviro.ai.ui.CardSummaryHelperOne;

public final class CardSummaryCallback2 implements retrofit2.Callback {
    public final ConvTransViewModel viewModel;
    public final CardSummaryHelperOne view;

    public CardSummaryCallback2(ConvTransViewModel viewModel, CardSummaryHelperOne view) {
        this.viewModel = viewModel;
        this.view = view;
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        Strings.logError("textSummary onFailure ", "CardRecordSummaryViewModel", t);
        viewModel.getTranslationState().postValue(SummaryTaskState.FAILED);
        view.activity.showResultDialog("textSummary onFailure", false);
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        // A non-2xx HTTP status fails at once without reading the body.
        if (!response.isSuccessful()) {
            Logger2.e("CardRecordSummaryViewModel", "textSummary response error");
            viewModel.getTranslationState().postValue(SummaryTaskState.FAILED);
            view.activity.showResultDialog("textSummary response error", false);
            return;
        }
        IflySummaryResponse sr = (IflySummaryResponse) response.body();
        if (sr != null && sr.getData() != null) {
            Logger2.d("CardRecordSummaryViewModel", "textSummary response " + sr);
            // The data field must hold a String task id; any other type throws ClassCastException
            // here.
            String taskId = (String) sr.getData();
            if (taskId == null) {
                Logger2.e("CardRecordSummaryViewModel", "textSummary taskId error");
                viewModel.getTranslationState().postValue(SummaryTaskState.FAILED);
                view.activity.showResultDialog("textSummary taskId error", false);
                return;
            }
            viewModel.summaryTaskId = taskId;
            PreferenceStore.getInstance().putString("summary_task_id_" + viewModel.recordId, taskId);
            // PROCESSING is set before polling starts, so the first poll result never finds an
            // older state.
            viewModel.getTranslationState().postValue(SummaryTaskState.PROCESSING);
            ToastUtils.showToast(view.activity, view.activity.getString(R.string.ysai_task_wait_tip));
            // The loading dialog is dismissed on this success path, after the toast telling the
            // user to wait.
            view.activity.loadingDialog.dismissSafely();
            viewModel.startTransPolling();
        } else {
            Logger2.e("CardRecordSummaryViewModel", "textSummary commonResponse error");
            // Only server code 20003 gets its own message, that the recording is too short. A null
            // body or any other code gets the generic reason.
            if (sr != null && 20003 == sr.getCode()) {
                viewModel.getTranslationState().postValue(SummaryTaskState.FAILED);
                String msg = AppContext.context.getString(R.string.ysai_record_too_short);
                view.activity.showResultDialog(msg, false);
            } else {
                viewModel.getTranslationState().postValue(SummaryTaskState.FAILED);
                view.activity.showResultDialog("textSummary commonResponse error", false);
            }
        }
    }
}
