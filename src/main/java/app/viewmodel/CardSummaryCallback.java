/*
 * Feeds a ConvTransViewModel from two sources: recognizer data through onData and repository
 * results through onResult. onData posts the recognized parts as source text and, unless recordId
 * is -1, passes them on to RecordSaveCallback. Mode 0 of onResult loads a stored record into the
 * view model. For both the summary text and the mind map, it then chooses between showing a saved
 * result, resuming the poll of a task whose id sits in preferences, or staying idle. Any other
 * mode deletes the record, its audio file and both stored task ids.
 */
package app.viewmodel;

import android.content.SharedPreferences;

import com.selviro.ai.data.RAASRData;
import com.selviro.ai.data.RecordPartListItem;

import app.ai.RaasrDataListener;
import app.connectivity.PreferenceStore;
import app.log.GsonHolder;
import app.log.Logger2;
import entity.InfoCallback;
import app.state.DatabaseHolder;
import app.state.ResultCallback;
import app.util.PrefUtil;
import app.util.TextUtils2;
import handler.MultiTypeHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

public final class CardSummaryCallback implements ResultCallback, RaasrDataListener {

    public final int mode;
    public final ConvTransViewModel owner;

    public CardSummaryCallback(ConvTransViewModel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onData(RAASRData data) {
        List<RecordPartListItem> list = new ArrayList<>();
        List<RAASRData.RAASRPartData> rawDataParts = data.getPartDataList();
        // A null part list yields an empty list, which is still posted.
        if (rawDataParts != null) {
            for (RAASRData.RAASRPartData part : rawDataParts) {
                list.add(new RecordPartListItem(data.getOrderId(), part.getData(), part.getStartTime()));
            }
        }
        ConvTransViewModel viewModel = owner;
        if (viewModel.sourceText == null) {
            viewModel.sourceText = new androidx.lifecycle.MutableLiveData<>();
        }
        viewModel.sourceText.postValue(list);
        viewModel.inputText = data.getTextData();

        // With recordId -1 the parts are only shown, not handed to RecordSaveCallback.
        if (viewModel.recordId != -1L) {
            DatabaseHolder.repository.runAsync(viewModel.recordId, new RecordSaveCallback(viewModel, (ArrayList) list, data, 0));
        }
    }

    @Override
    public void onResult(Object o) {
        int mode = this.mode;
        ConvTransViewModel viewModel = owner;
        InfoCallback content = (InfoCallback) o;
        switch (mode) {
            case 0: {
                // A null record only logs; none of the view model's LiveData is touched.
                if (content == null) {
                    Logger2.error("CardRecordSummaryViewModel", "获取录音信息失败");
                    break;
                }
                if (viewModel.summaryStatus == null) {
                    viewModel.summaryStatus = new androidx.lifecycle.MutableLiveData<>();
                }
                viewModel.summaryStatus.postValue(content.title);
                String partsJson = content.listData;
                if (!TextUtils2.isBlank(partsJson)) {
                    List<RecordPartListItem> partsList = (List<RecordPartListItem>) GsonHolder.gson.fromJson(partsJson, new RecordPartListToken().getType());
                    // Parsed JSON that is null or empty posts nothing, so sourceText keeps any
                    // earlier value; only a blank listData posts an empty list.
                    if (partsList != null && !partsList.isEmpty()) {
                        if (viewModel.sourceText == null) {
                            viewModel.sourceText = new androidx.lifecycle.MutableLiveData<>();
                        }
                        viewModel.sourceText.postValue(partsList);
                    }
                } else {
                    if (viewModel.sourceText == null) {
                        viewModel.sourceText = new androidx.lifecycle.MutableLiveData<>();
                    }
                    viewModel.sourceText.postValue(new ArrayList<>());
                }
                if (viewModel.translationStatus == null) {
                    viewModel.translationStatus = new androidx.lifecycle.MutableLiveData<>();
                }
                viewModel.translationStatus.postValue(content.filePath);
                viewModel.inputText = content.textData;
                viewModel.language = content.lang; // the summaries' language
                viewModel.transTaskId = content.tag;
                String summary = content.summaryData;
                // A stored summary wins over any pending task: it is shown directly with SUCCESS
                // and no poll starts.
                if (!TextUtils2.isBlank(summary)) {
                    viewModel.translating = true;
                    viewModel.getTranslation().postValue(summary);
                    viewModel.getTranslationState().postValue(SummaryTaskState.SUCCESS);
                } else {
                    // Task ids are stored per record under a key ending in the record id, for
                    // example summary_task_id_42 for record 42, so a task started before this load
                    // is picked up again.
                    String taskId = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("summary_task_id_" + viewModel.recordId, null);
                    if (!TextUtils2.isBlank(taskId)) {
                        viewModel.summaryTaskId = taskId;
                        viewModel.getTranslationState().postValue(SummaryTaskState.PROCESSING);
                        viewModel.startTransPolling();
                    } else {
                        viewModel.getTranslationState().postValue(SummaryTaskState.IDLE);
                    }
                }
                String mindMap = content.mindMapData;
                if (!TextUtils2.isBlank(mindMap)) {
                    viewModel.summarizing = true;
                    viewModel.getSummaryText().postValue(mindMap);
                    viewModel.getSummaryState().postValue(SummaryTaskState.SUCCESS);
                } else {
                    // Same three-way choice as for the summary, keyed by mind_map_task_id_ plus
                    // the record id.
                    String taskId = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("mind_map_task_id_" + viewModel.recordId, null);
                    if (!TextUtils2.isBlank(taskId)) {
                        viewModel.mindTaskId = taskId;
                        viewModel.getSummaryState().postValue(SummaryTaskState.PROCESSING);
                        viewModel.startSummaryPolling();
                    } else {
                        viewModel.getSummaryState().postValue(SummaryTaskState.IDLE);
                    }
                }
                break;
            }
            default: {
                if (content != null) {
                    // MultiTypeHandler(9) receives the deletion result; this branch does not wait
                    // for it before removing the file and the keys.
                    DatabaseHolder.repository.deleteRecord(content.id, new MultiTypeHandler(9));
                }

                // The audio file is removed only when the record gave a non-blank path that exists
                // on disk.
                String audioPath = content != null ? content.filePath : null;
                if (!TextUtils2.isBlank(audioPath)) {
                    File audioFile = new File(audioPath);
                    if (audioFile.exists()) {
                        audioFile.delete();
                    }
                }
                // Both stored task ids are cleared even when content was null, so no later load
                // resumes polling for this record id.
                PrefUtil.removeKey(new StringBuilder("summary_task_id_"), viewModel.recordId, PreferenceStore.getInstance());
                viewModel.summaryTaskId = null;
                PrefUtil.removeKey(new StringBuilder("mind_map_task_id_"), viewModel.recordId, PreferenceStore.getInstance());
                viewModel.mindTaskId = null;
                break;
            }
        }
    }
}
