/*
 * Collects a live-recording session: recognized parts and raw transcript pieces pile up in two
 * ordered maps, and uploadRecord or saveAudioFile turn them into a stored record. uploadRecord
 * builds the record on the calling thread under the instance lock. saveAudioFile converts the
 * audio to AAC on a new thread through SaveAudioTask, which saves the record and then empties both
 * maps. While recordId is -1 the record's id is left unset; otherwise that id is passed with each
 * save.
 */
package app.viewmodel;

import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.RecordPartListItem;

import app.bridge3.ActionDispatcher;
import app.ai.RecordModelImpl;
import app.ai.RecorderControl;
import app.ai.RtasrRecordModel;
import app.model.PlayType;
import app.log.GsonHolder;
import entity.InfoCallback;
import app.state.DatabaseHolder;
import app.state.ServiceHolder;
import app.util.AppContext;
import app.util.DateFormatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class RealtimeRecordViewModel extends ViewModel {

    public androidx.lifecycle.MutableLiveData<Long> durationData;
    public androidx.lifecycle.MutableLiveData<Double> volumeData;
    public androidx.lifecycle.MutableLiveData<com.selviro.ai.data.ErrorMsg> errorData;
    public androidx.lifecycle.MutableLiveData savingState;
    public final RecorderControl recorder;

    /**
     * Keyed by string and insertion-ordered, so stored JSON and text follow arrival order; a
     * repeated key replaces its entry in place.
     */
    public final LinkedHashMap<String, RecordPartListItem> partItems = new LinkedHashMap<>();
    public final LinkedHashMap<String, RTASRData> rawDataParts = new LinkedHashMap<>();
    public long recordId = -1;
    public String userId;
    public String title = "";
    public androidx.lifecycle.MutableLiveData partialText;
    public androidx.lifecycle.MutableLiveData<List<RecordPartListItem>> resultData;
    public androidx.lifecycle.MutableLiveData summaryData;
    public androidx.lifecycle.MutableLiveData statusData;
    public androidx.lifecycle.MutableLiveData<Boolean> playData;
    public long addTime = 0L;
    public long duration = 0L;
    public boolean uploading = false;
    public boolean pendingRestart = false;
    public String audioPath = "";

    {
        // The recorder implementation is fixed for the view model's lifetime by the overseas flag at
        // construction.
        if (ServiceHolder.instance.chineseLocale) {
            recorder = new RecordModelImpl();
        } else {
            recorder = new RtasrRecordModel();
        }
    }

    @Override
    public final void onCleared() {
        recorder.release();
    }

    public final void saveAudioFile(String title, String tempPath, ActionDispatcher fileCallback) {
        // The file name is the formatted current time with an .aac suffix, placed in the app's
        // files directory.
        String aacPath = AppContext.context.getFilesDir() + PlayType.separator + DateFormatUtil.format(System.currentTimeMillis()) + ".aac";
        File file = new File(aacPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Conversion and saving run on a new thread; the save result reaches fileCallback through
        // SaveAudioTask mode 0.
        new Thread(new SaveAudioTask(this, tempPath, aacPath, title, fileCallback, 0)).start();
    }

    /**
     * 保存录音记录
     */
    public final synchronized void uploadRecord() {
        // 如果正在上传中，只标记需要再次上传，避免并发
        if (uploading) {
            pendingRestart = true;
            return;
        }
        uploading = true;
        pendingRestart = false;

        // Copies of the maps are taken so the record holds the parts present at this moment.
        List<RecordPartListItem> partsList = new ArrayList<>(partItems.values());
        List<RTASRData> transcriptList = new ArrayList<>(rawDataParts.values());

        InfoCallback infoCallback = new InfoCallback();
        if (recordId != -1L) {
            infoCallback.id = recordId;
        }
        infoCallback.title = title;
        // An addTime of 0 or less is replaced by the current time.
        infoCallback.addTime = addTime > 0 ? addTime : System.currentTimeMillis();
        infoCallback.duration = recorder.getDuration();
        infoCallback.filePath = audioPath;
        infoCallback.listData = GsonHolder.gson.toJson(partsList, new RecordPartListTypeTokenAlt().getType());

        StringBuilder builder = new StringBuilder();
        for (RTASRData rtasrData : transcriptList) {
            // Pieces are joined with no separator, in map order.
            builder.append(rtasrData.getData());
        }
        infoCallback.textData = builder.toString();
        infoCallback.lang = userId;
        DatabaseHolder.repository.saveRecord(new RecordResultHandler(this, 1), infoCallback);
    }
}
