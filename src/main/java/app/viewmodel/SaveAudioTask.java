/*
 * Background job that converts PCM audio to AAC and then saves a record, in one of two modes. Mode
 * 0 serves RealtimeRecordViewModel: it builds the record from the view model's part maps, saves
 * it, then empties the maps and posts an empty result list. Any other mode serves
 * SummaryViewModel: it stores the new path on an existing record and reports either that path or
 * an empty string. The untyped title and callback fields hold different types depending on the
 * mode.
 */
package app.viewmodel;

import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.RecordPartListItem;

import app.bridge3.ActionDispatcher;
import app.ai.RecorderControl;
import app.log.GsonHolder;
import entity.InfoCallback;
import app.state.DatabaseHolder;
import app.usb.window.DelegateAdapter;
import app.util.PcmToAacConverter;
import handler.MultiTypeHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SaveAudioTask implements Runnable {

    /**
     * Mode 0 expects an ActionDispatcher here; other modes expect the File to delete after
     * conversion.
     */
    public final Object callback;
    /**
     * A String title in mode 0, the InfoCallback to update in other modes.
     */
    public final Object title;
    public final String targetPath;
    public final String sourcePath;
    public final int mode;
    public final ViewModel owner;

    public SaveAudioTask(ViewModel owner, String sourcePath, String targetPath, Object title, Object callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                RealtimeRecordViewModel viewModel = (RealtimeRecordViewModel) owner;
                String targetPath = this.targetPath, title = (String) this.title;

                ActionDispatcher callback = (ActionDispatcher) this.callback;

                RecorderControl recorder = viewModel.recorder;
                LinkedHashMap rawDataParts = viewModel.rawDataParts, partItems = viewModel.partItems;

                if (PcmToAacConverter.convertPcmToAac(sourcePath, targetPath)) {
                    // 转换成功，删除原文件
                    File oldFile = new File(sourcePath);
                    if (oldFile.exists()) {
                        oldFile.delete();
                    }
                } else {
                    // If conversion fails, the record points at the original PCM file, which is
                    // kept.
                    targetPath = sourcePath;
                }

                List<RecordPartListItem> partsList = new ArrayList<>(partItems.values());
                List<RTASRData> transcriptList = new ArrayList<>(rawDataParts.values());

                InfoCallback infoCallback = new InfoCallback();
                if (viewModel.recordId != -1L) {
                    infoCallback.id = viewModel.recordId;
                }
                infoCallback.title = title;
                infoCallback.addTime = viewModel.addTime > 0 ? viewModel.addTime : System.currentTimeMillis();
                infoCallback.duration = recorder.getDuration();
                infoCallback.filePath = targetPath;
                infoCallback.listData = GsonHolder.gson.toJson(partsList, new RecordPartListTypeTokenB().getType());

                StringBuilder builder = new StringBuilder();
                for (RTASRData rtasrData : transcriptList) {
                    builder.append(rtasrData.getData());
                }
                infoCallback.textData = builder.toString();
                infoCallback.lang = viewModel.userId;
                // ResultCallback3 mode 7 wraps the caller's dispatcher for the save result. The
                // record was built from copies, so clearing the maps next does not change it.
                DatabaseHolder.repository.saveRecord(new ResultCallback3(7, callback), infoCallback);

                partItems.clear();
                rawDataParts.clear();
                if (viewModel.resultData == null) {
                    viewModel.resultData = new androidx.lifecycle.MutableLiveData<>();
                    // The result listener is attached only when resultData is first created here.
                    recorder.setResultListener(new DelegateAdapter(7, viewModel));
                }
                // Posting an empty list keeps resultData in step with the now-empty maps.
                viewModel.resultData.postValue(new ArrayList<>());
                break;
            }
            default: {
                SummaryViewModel viewModel = (SummaryViewModel) owner;
                InfoCallback infoCallback = (InfoCallback) title;
                File file = (File) callback;
                if (PcmToAacConverter.convertPcmToAac(sourcePath, targetPath)) {
                    infoCallback.filePath = targetPath;
                    DatabaseHolder.repository.saveRecord(new MultiTypeHandler(12), infoCallback);
                    // Only after a successful conversion is the File from callback deleted;
                    // sourcePath is not deleted by name here.
                    file.delete();
                    viewModel.getAudioPath().postValue(targetPath);
                } else {
                    // An empty string reports the failed conversion through the audio path
                    // LiveData.
                    viewModel.getAudioPath().postValue("");
                }
                if (viewModel.convertingData == null) {
                    viewModel.convertingData = new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
                }
                // convertingData ends as FALSE on both outcomes.
                viewModel.convertingData.postValue(Boolean.FALSE);
                break;
            }
        }
    }
}
