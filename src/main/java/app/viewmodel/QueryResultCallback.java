/*
 * Handles one poll answer for a ConvTransViewModel's remote task, and the mode picks which task.
 * Both branches unwrap the answer the same way. The HTTP call must succeed, the body must carry
 * data, and that data string must parse with Gson into a SummaryTaskData that has both a result
 * and info. If any step fails, the answer is dropped and the polling state is left as it is. Code
 * 0 with a non-blank result stores the result in LiveData and the database, removes the saved task
 * id and stops polling. Code 9 marks the task FAILED and does the same cleanup.
 */
package app.viewmodel;

import com.selviro.ai.data.response.IflySummaryResponse;
import com.selviro.ai.data.response.SummaryTaskData;

import app.connectivity.PreferenceStore;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import app.log.GsonHolder;
import app.log.Logger2;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.util.PrefUtil;
import app.util.TextUtils2;

import java.util.concurrent.ExecutorService;

/**
 * Mode 0 polls the mind map task result, any other mode polls the summary task result.
 */
public final class QueryResultCallback implements Callback {

    public final int mode;
    public final ConvTransViewModel viewModel;

    public QueryResultCallback(ConvTransViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String TAG = "CardRecordSummaryViewModel";
        // The two branches write to different state. The mind map goes to summaryText,
        // summaryState and summaryFuture. The template summary goes to translation,
        // translationState and cancelPolling.
        if (mode == 0) {
            if (!response.isSuccessful()) {
                Logger2.error(TAG, "queryMindMapResult response error");
                return;
            } else {
                // Callback is raw here, so the body is cast by hand; a body of another type throws
                // ClassCastException.
                IflySummaryResponse summaryResponse = (IflySummaryResponse) response.body();
                if (summaryResponse == null || summaryResponse.getData() == null) {
                    Logger2.error(TAG, "queryMindMapResult iflySummaryResponse error");
                    return;
                }
                // The payload is JSON text inside the response, which is parsed a second time
                // below.
                String data = (String) summaryResponse.getData();
                if (data == null || TextUtils2.isBlank(data)) {
                    Logger2.error(TAG, "queryMindMapResult data error");
                    return;
                }
                Logger2.debug(TAG, "queryMindMapResult response " + summaryResponse);
                SummaryTaskData taskData = GsonHolder.gson.fromJson(data, SummaryTaskData.class);
                // A task payload without a result or info is dropped without a log line, unlike
                // the earlier checks.
                if (taskData == null || taskData.getTaskResult() == null || taskData.getTaskInfo() == null) {
                    return;
                }
                // Code 0 with a blank mind map changes nothing, so a later poll can still deliver
                // it.
                if (summaryResponse.getCode() == 0) {
                    String mindMap = taskData.getTaskResult().getMindMap();
                    if (!TextUtils2.isBlank(mindMap)) {
                        viewModel.summarizing = true;
                        viewModel.getSummaryText().postValue(mindMap);
                        ExecutorService executor = FeatureRepository.executor;
                        DatabaseHolder.repository.updateLabel(viewModel.recordId, mindMap);
                        PreferenceStore store = PreferenceStore.getInstance();
                        // Removing the saved task id for this record stops a later load from
                        // resuming a task that has already finished.
                        PrefUtil.removeKey(new StringBuilder("mind_map_task_id_"), viewModel.recordId, store);
                        viewModel.mindTaskId = null;
                        viewModel.getSummaryState().postValue(SummaryTaskState.SUCCESS);
                        viewModel.summaryPolling = false;
                        // cancel(true) may interrupt a running poll. The field is then nulled, so
                        // a repeat of this path finds nothing to cancel.
                        if (viewModel.summaryFuture != null) {
                            viewModel.summaryFuture.cancel(true);
                            viewModel.summaryFuture = null;
                        }
                    }
                } else if (9 == summaryResponse.getCode()) {
                    viewModel.getSummaryState().postValue(SummaryTaskState.FAILED);
                    PreferenceStore store = PreferenceStore.getInstance();
                    PrefUtil.removeKey(new StringBuilder("mind_map_task_id_"), viewModel.recordId, store);
                    viewModel.mindTaskId = null;
                    viewModel.summaryPolling = false;
                    if (viewModel.summaryFuture != null) {
                        viewModel.summaryFuture.cancel(true);
                        viewModel.summaryFuture = null;
                    }
                }
            }
        } else {
            if (!response.isSuccessful()) {
                Logger2.error(TAG, "queryTaskResult response error");
                return;
            } else {
                IflySummaryResponse data = (IflySummaryResponse) response.body();
                if (data == null || data.getData() == null) {
                    Logger2.error(TAG, "queryTaskResult iflySummaryResponse error");
                    return;
                }

                String json = (String) data.getData();
                if (json == null || TextUtils2.isBlank(json)) {
                    Logger2.error(TAG, "queryTaskResult data error");
                    return;
                }

                Logger2.debug(TAG, "queryTaskResult response " + data);
                SummaryTaskData taskData = GsonHolder.gson.fromJson(json, SummaryTaskData.class);
                if (taskData == null || taskData.getTaskResult() == null || taskData.getTaskInfo() == null) {
                    return;
                }
                if (data.getCode() == 0) {
                    // Only the template summary is used in this branch; the mind-map field of the
                    // same result is ignored.
                    String template = taskData.getTaskResult().getTemplateSummary();
                    if (!TextUtils2.isBlank(template)) {
                        viewModel.translating = true;
                        viewModel.getTranslation().postValue(template);
                        ExecutorService executor = FeatureRepository.executor;
                        // The template summary is stored with saveLabel, whereas the mind-map
                        // branch uses updateLabel.
                        DatabaseHolder.repository.saveLabel(viewModel.recordId, template);
                        PreferenceStore store = PreferenceStore.getInstance();
                        PrefUtil.removeKey(new StringBuilder("summary_task_id_"), viewModel.recordId, store);
                        viewModel.summaryTaskId = null;
                        viewModel.getTranslationState().postValue(SummaryTaskState.SUCCESS);
                        viewModel.transPolling = false;
                        viewModel.cancelPolling();
                    }
                } else if (9 == data.getCode()) {
                    // A failed summary task clears the same preference key, field and polling flag
                    // as a success does, but posts no text.
                    viewModel.getTranslationState().postValue(SummaryTaskState.FAILED);
                    PreferenceStore store = PreferenceStore.getInstance();
                    PrefUtil.removeKey(new StringBuilder("summary_task_id_"), viewModel.recordId, store);
                    viewModel.summaryTaskId = null;
                    viewModel.transPolling = false;
                    viewModel.cancelPolling();
                }
            }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        String TAG = "CardRecordSummaryViewModel";
        // A transport failure is only logged; no state or preference changes.
        if (mode == 0) Logger2.logFailure("queryMindMapResult onFailure ", TAG, t);
        else Logger2.logFailure("queryTaskResult onFailure ", TAG, t);
    }

}
