/*
 * Carries results into SummaryViewModel, and the type number picks the job. Type 0 loads a saved
 * record into the model's LiveData and resumes any stored summary or mind map task. Type 1 deletes
 * the record, its audio file and the stored task ids. Types 2 and 3 finish a summary request with
 * text or an error, and 4 and the default finish a mind map request the same way. The result and
 * error types clear the pending task, so only the first outcome of a request is applied.
 */
package app.viewmodel;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LLMData;
import com.selviro.ai.ui.RecordSummaryHolder;

import handler.MultiTypeHandler;
import app.model.PlayType;
import entity.InfoCallback;
import app.log.GsonHolder;
import app.log.Logger2;
import app.state.DatabaseHolder;
import app.state.ResultCallback;
import app.connectivity.PreferenceStore;
import app.util.AppContext;
import app.util.DateFormatUtil;
import app.util.PrefUtil;
import app.util.TextUtils2;
import language.LanguageUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public final class SummaryCallback implements ResultCallback {

    public final int type;
    public final SummaryViewModel viewModel;

    public SummaryCallback(SummaryViewModel viewModel, int i) {
        this.type = i;
        this.viewModel = viewModel;
    }

    @Override
    public final void onResult(Object obj) {
        SummaryViewModel model = this.viewModel;
        switch (this.type) {
            case 0: {
                InfoCallback record = (InfoCallback) obj;
                // A null record is only logged, and no LiveData changes.
                if (record == null) {
                    Logger2.error("RecordSummaryViewModel", "\u83b7\u53d6\u5f55\u97f3\u4fe1\u606f\u5931\u8d25");
                } else {
                    if (model.title == null) {
                        model.title = new androidx.lifecycle.MutableLiveData();
                    }
                    model.title.postValue(record.title);
                    String trans = record.listData;
                    // Blank listData or an empty parsed list leaves segmentList untouched;
                    // segmentList starts out as the same object as parts.
                    if (!TextUtils2.isBlank(trans)) {
                        Type type = new RecordPartListTypeTokenAlt().getType();
                        List list = (List) GsonHolder.gson.fromJson(trans, type);
                        if (list != null && !list.isEmpty()) {
                            if (model.segmentList == null) {
                                model.segmentList = new androidx.lifecycle.MutableLiveData();
                            }
                            model.segmentList.postValue(list);
                        }
                    }
                    String audioPath = record.filePath;
                    // There are three outcomes here: a .pcm file that exists and holds data is
                    // converted and audioReady turns true; a missing or empty .pcm posts an empty
                    // path; any other path, including a blank or null one, is posted as it is.
                    if (!TextUtils2.isBlank(audioPath) && audioPath.endsWith(".pcm")) {
                        File pcmFile = new File(audioPath);
                        if (pcmFile.exists() && pcmFile.length() > 0L) {
                            if (model.audioReady == null) {
                                model.audioReady = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
                            }
                            model.audioReady.postValue(Boolean.TRUE);
                            // The AAC name comes from the record's addTime, so two records whose
                            // times format the same share one output path.
                            String aacPath = AppContext.context.getFilesDir() + PlayType.separator
                                    + DateFormatUtil.format(record.addTime) + ".aac";
                            File aacFile = new File(aacPath);
                            // Only the parent folders are made here; this code does not create the
                            // AAC file itself.
                            if (!aacFile.exists()) {
                                aacFile.getParentFile().mkdirs();
                            }
                            // Convert the PCM recording to AAC in the background
                            new Thread(new SaveAudioTask(model, audioPath, aacPath, record, pcmFile, 1)).start();
                        } else {
                            model.getAudioPath().postValue("");
                        }
                    } else {
                        model.getAudioPath().postValue(audioPath);
                    }
                    // getLanguage also cuts model.language to the part before the first '-', so
                    // record.lang "fr-FR" leaves language "fr", and both names come from
                    // LanguageUtil for "fr".
                    model.transcript = model.mergedText = record.textData;
                    model.language = record.lang;
                    model.summaryLanguage = model.outputLanguage = LanguageUtil.getLanguageName(model.getLanguage());
                    String summary = record.summaryData;
                    // A stored summary wins; otherwise a task id saved under summary_task_id_ plus
                    // recordId (for example summary_task_id_42) resumes polling. recordId must be
                    // set before this runs, or the key uses -1.
                    if (!TextUtils2.isBlank(summary)) {
                        model.summaryReady = true;
                        if (model.summary == null) {
                            model.summary = new androidx.lifecycle.MutableLiveData();
                        }
                        model.summary.postValue(summary);
                        model.getSummaryStatus().postValue(RecordTaskState.SUCCESS);
                    } else {
                        PreferenceStore store = PreferenceStore.getInstance();
                        String key = "summary_task_id_" + model.recordId;
                        String taskId = ((SharedPreferences) store.sharedPreferences).getString(key, null);
                        if (!TextUtils2.isBlank(taskId)) {
                            model.summaryTaskId = taskId;
                            model.getSummaryStatus().postValue(RecordTaskState.PROCESSING);
                            model.startSummaryPolling();
                        } else {
                            model.getSummaryStatus().postValue(RecordTaskState.IDLE);
                        }
                    }
                    String mindMap = record.mindMapData;
                    // The mind map follows the same rule, with markdown fences stripped before it
                    // is posted.
                    if (!TextUtils2.isBlank(mindMap)) {
                        model.mindMapReady = true;
                        model.getMindMap().postValue(TextUtils2.stripMarkdownFence(mindMap));
                        model.getMindMapStatus().postValue(RecordTaskState.SUCCESS);
                    } else {
                        PreferenceStore store = PreferenceStore.getInstance();
                        String key = "mind_map_task_id_" + model.recordId;
                        String taskId = ((SharedPreferences) store.sharedPreferences).getString(key, null);
                        if (!TextUtils2.isBlank(taskId)) {
                            model.mindMapTaskId = taskId;
                            model.getMindMapStatus().postValue(RecordTaskState.PROCESSING);
                            model.startMindMapPolling();
                        } else {
                            model.getMindMapStatus().postValue(RecordTaskState.IDLE);
                        }
                    }
                }
                return;
            }
            case 1: {
                InfoCallback record = (InfoCallback) obj;
                // A null record skips the database and file steps but still clears both stored
                // task ids.
                if (record != null) {
                    DatabaseHolder.repository.deleteRecord(record.id, new MultiTypeHandler(11));
                }
                String audioPath = record != null ? record.filePath : null;
                if (!TextUtils2.isBlank(audioPath)) {
                    File file = new File(audioPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                PreferenceStore store = PreferenceStore.getInstance();
                // Both task ids are removed using the same key prefixes that case 0 reads, and are
                // cleared on the model, so a reload does not resume polling.
                PrefUtil.removeKey(new StringBuilder("summary_task_id_"), model.recordId, store);
                model.summaryTaskId = null;
                PreferenceStore store2 = PreferenceStore.getInstance();
                PrefUtil.removeKey(new StringBuilder("mind_map_task_id_"), model.recordId, store2);
                model.mindMapTaskId = null;
                return;
            }
            case 2: {
                LLMData llmData = (LLMData) obj;
                // Only state 2 completes the summary; any other state is ignored.
                if (llmData.getState() == 2) {
                    String content = llmData.getText();
                    // Without a pending summaryTask the result is dropped; clearing the task at
                    // the end turns any later result into a no-op.
                    if (model.summaryTask != null) {
                        model.summaryReady = true;
                        model.summaryGenerating = false;
                        String summary = TextUtils2.stripMarkdownFence(content);
                        if (model.summary == null) {
                            model.summary = new androidx.lifecycle.MutableLiveData();
                        }
                        model.summary.postValue(summary);
                        // The text that is saved and displayed is the fence-stripped version, and
                        // recordId picks the row.
                        DatabaseHolder.repository.saveLabel(model.recordId, summary);
                        model.getSummaryStatus().postValue(RecordTaskState.SUCCESS);
                        model.summaryTask.summaryActivity.showSummary(summary);
                        model.summaryTask = null;
                    }
                }
                return;
            }
            case 3: {
                ErrorMsg errorMsg = (ErrorMsg) obj;
                // An error for a request that is no longer pending is ignored.
                if (model.summaryTask != null) {
                    model.summaryGenerating = false;
                    model.getSummaryStatus().postValue(RecordTaskState.FAILED);
                    RecordSummaryHolder summaryTask = model.summaryTask;
                    String message = errorMsg.getMessage();
                    summaryTask.summaryActivity.showErrorDialog(message);
                    model.summaryTask = null;
                }
                return;
            }
            case 4: {
                // There is no state check here: the first result that arrives while mindMapTask is
                // set completes the mind map.
                String content = ((LLMData) obj).getText();
                if (model.mindMapTask != null) {
                    model.mindMapReady = true;
                    model.mindMapGenerating = false;
                    String mindMap = TextUtils2.stripMarkdownFence(content);
                    model.getMindMap().postValue(mindMap);
                    // The fence-stripped text is the one that is stored, posted and rendered.
                    DatabaseHolder.repository.updateLabel(model.recordId, mindMap);
                    model.getMindMapStatus().postValue(RecordTaskState.SUCCESS);
                    model.mindMapTask.summaryActivity.renderMarkmap(mindMap);
                    model.mindMapTask = null;
                }
                return;
            }
            default: {
                ErrorMsg errorMsg = (ErrorMsg) obj;
                // The same rules as case 3 apply, this time for the mind map.
                if (model.mindMapTask != null) {
                    model.mindMapGenerating = false;
                    model.getMindMapStatus().postValue(RecordTaskState.FAILED);
                    RecordSummaryHolder mindMapTask = model.mindMapTask;
                    String message = errorMsg.getMessage();
                    mindMapTask.summaryActivity.showErrorDialog(message);
                    model.mindMapTask = null;
                }
                return;
            }
        }
    }
}
