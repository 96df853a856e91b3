/*
 * Receives a CallTransInfo record for a TaskPollViewModel and acts on it according to the mode.
 * Mode 0 fills the view model's LiveData with the title, the parsed chat list, the audio path, the
 * summary and the mind map. For a summary or mind map that is still missing, it resumes polling
 * when a task id for this record was saved in preferences, and otherwise sets the state to IDLE.
 * Any other mode clears the record's local traces: it queues a DbTask for the record id, removes
 * the audio file, and clears both saved task ids and their view-model fields.
 */
package app.viewmodel;

import android.content.SharedPreferences;

import app.connectivity.PreferenceStore;
import entity.CallTransInfo;
import handler.MultiTypeHandler;
import app.log.GsonHolder;
import app.log.Logger2;
import app.state.DatabaseHolder;
import app.state.DbTask;
import app.state.FeatureRepository;
import app.state.ResultCallback;
import app.util.PrefUtil;
import app.util.TextUtils2;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class ChatSummaryResultHandler implements ResultCallback {

    /**
     * 0 selects the load path; every other value selects the cleanup path.
     */
    public final int mode;
    public final TaskPollViewModel viewModel;

    public ChatSummaryResultHandler(TaskPollViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void onResult(Object result) {
        if (0 == mode) {
            // The cast expects a CallTransInfo; any other result type throws ClassCastException.
            CallTransInfo data = (CallTransInfo) result;
            String TAG = "CallTransSummaryViewModel";
            Logger2.info(TAG, "fetchRecordInfo data = " + data);

            // Each LiveData field is created on first use if nothing has created it yet. postValue
            // lets this callback run off the main thread, and observers get the value on the main
            // thread. mindMapResult receives the record title.
            if (viewModel.mindMapResult == null) viewModel.mindMapResult = new androidx.lifecycle.MutableLiveData();
            viewModel.mindMapResult.postValue(data.title);

            /// 对话记录JSON
            String resultJson = data.listData;
            if (!TextUtils2.isBlank(resultJson)) {
                // Gson needs the TypeToken subclass to keep the list's element type. A blank JSON
                // string or an empty list leaves summaryResult untouched, so observers keep any
                // earlier list.
                Type typeToken = new ChatListTypeTokenAlt().getType();
                List<?> items = GsonHolder.gson.fromJson(resultJson, typeToken);
                if (items != null && !items.isEmpty()) {
                    if (viewModel.summaryResult == null) viewModel.summaryResult = new androidx.lifecycle.MutableLiveData();
                    viewModel.summaryResult.postValue(items);
                }
            }

            if (viewModel.audioFilePath == null) viewModel.audioFilePath = new androidx.lifecycle.MutableLiveData();
            viewModel.audioFilePath.postValue(data.filePath);
            // The transcript that the summary and mind map requests send.
            viewModel.recordText = viewModel.transcript = data.textData;

            // Our side's language: the summary and both mind maps are asked in it.
            viewModel.preLang = viewModel.language = data.langOur;

            // A stored summary takes priority over any pending task: it is shown at once, the
            // status becomes SUCCESS, and no poll starts.
            String summary = data.summaryData;
            if (!TextUtils2.isBlank(summary)) {
                viewModel.summaryReady = true;
                if (viewModel.summaryText == null) viewModel.summaryText = new androidx.lifecycle.MutableLiveData();
                viewModel.summaryText.postValue(summary);
                viewModel.getSummaryStatus().postValue(ChatTaskState.SUCCESS);
            } else {
                /// 存在任务 立马调用
                PreferenceStore store = PreferenceStore.getInstance();
                // The key is per record; for example, recordId 42 gives summary_task_id_42. A
                // saved id means a summary task was started earlier and not cleared. The id is
                // then put back on the view model, the status becomes PROCESSING, and polling
                // resumes.
                String taskKey = "summary_task_id_" + viewModel.recordId;
                String taskId = ((SharedPreferences) store.sharedPreferences).getString(taskKey, null);
                if (!TextUtils2.isBlank(taskId)) {
                    viewModel.summaryTaskId = taskId;
                    viewModel.getSummaryStatus().postValue(ChatTaskState.PROCESSING);
                    viewModel.startSummaryPoll();
                } else {
                    viewModel.getSummaryStatus().postValue(ChatTaskState.IDLE);
                }
            }

            // The mind map follows the same rule as the summary, with its own key prefix
            // mind_map_task_id_ and its own status LiveData.
            String mindData = data.mindMapData;
            if (!TextUtils2.isBlank(mindData)) {
                viewModel.mindMapReady = true;
                viewModel.getMindMapData().postValue(mindData);
                viewModel.getMindMapStatus().postValue(ChatTaskState.SUCCESS);
            } else {
                /// 存在任务 立马调用
                PreferenceStore store = PreferenceStore.getInstance();
                String taskKey = "mind_map_task_id_" + viewModel.recordId;
                String taskId = ((SharedPreferences) store.sharedPreferences).getString(taskKey, null);
                if (!TextUtils2.isBlank(taskId)) {
                    viewModel.mindMapTaskId = taskId;
                    viewModel.getMindMapStatus().postValue(ChatTaskState.PROCESSING);
                    viewModel.startMindMapPoll();
                } else {
                    viewModel.getMindMapStatus().postValue(ChatTaskState.IDLE);
                }
            }
        } else {
            CallTransInfo data = (CallTransInfo) result;
            // The database work is queued on the shared executor and runs asynchronously; the file
            // and preference cleanup below does not wait for it.
            ExecutorService executor = FeatureRepository.executor;
            FeatureRepository repository = DatabaseHolder.repository;
            long id = data.id;
            MultiTypeHandler handler = new MultiTypeHandler(8);
            executor.execute(new DbTask(repository, id, handler, 3));

            /// 对话录音文件
            String audioPath = data.filePath;
            // A blank path or an already missing file is skipped.
            if (!TextUtils2.isBlank(audioPath)) {
                File file = new File(audioPath);
                if (file.exists()) file.delete();
            }

            /// 摘要任务ID
            PreferenceStore summaryStore = PreferenceStore.getInstance();
            // Removing the saved id stops a later load from resuming a summary poll for this
            // record, and nulling the field keeps the in-memory view model in line.
            PrefUtil.removeKey(new StringBuilder("summary_task_id_"), viewModel.recordId, summaryStore);
            viewModel.summaryTaskId = null;

            /// 思维导图任务ID
            PreferenceStore mindMapStore = PreferenceStore.getInstance();
            // The same cleanup for the mind-map task id.
            PrefUtil.removeKey(new StringBuilder("mind_map_task_id_"), viewModel.recordId, mindMapStore);
            viewModel.mindMapTaskId = null;
        }
    }

}
