/*
 * Keeps the recognizer chosen at construction and the latest RAASR result, and saves that result
 * as a new record when uploadRecord is called. The result's parts become RecordPartListItem
 * entries tagged with the result's order id. They are stored as JSON alongside duration, full
 * text, audio path and upload language. The save outcome goes to a mode-2 ResultCallback3 that
 * wraps the caller's dispatcher.
 */
package app.viewmodel;

import com.selviro.ai.data.AudioRecordListItem;
import com.selviro.ai.data.RAASRData;
import com.selviro.ai.data.RecordPartListItem;

import app.bridge3.ActionDispatcher;
import app.ai.AudioFileCallback;
import app.ai.RaasrModelImpl;
import app.ai.RaasrModelImpl2;
import app.log.GsonHolder;
import entity.InfoCallback;
import app.state.DatabaseHolder;
import app.state.ServiceHolder;
import app.util.DateFormatUtil;
import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AudioUploadViewModel extends ViewModel {
    public final AudioFileCallback recorder;
    public String userId;
    public androidx.lifecycle.MutableLiveData<List<AudioRecordListItem>> recordsLiveData;
    public String uploadLang;
    public RAASRData result;

    {
        if (ServiceHolder.instance.chineseLocale) { // the overseas flag
            recorder = new RaasrModelImpl();
        } else {
            recorder = new RaasrModelImpl2();
        }
    }

    @Override
    public final void onCleared() {
        // Cancels the recognizer when the view model is discarded.
        recorder.onCancel();
    }

    public final void uploadRecord(String title, ActionDispatcher fileCallback) {
        if (TextUtils2.isBlank(title)) {
            // A blank title falls back to the current time, formatted.
            title = DateFormatUtil.format(System.currentTimeMillis());
        }
        if (result == null) {
            // Until a result has been received nothing is saved, and the caller's dispatcher is
            // not handed on.
            return;
        }

        List<RAASRData.RAASRPartData> rawDataParts = result.getPartDataList();
        List<RecordPartListItem> partsList = new ArrayList<>();
        for (RAASRData.RAASRPartData part : rawDataParts) {
            partsList.add(new RecordPartListItem(result.getOrderId(), part.getData(), part.getStartTime()));
        }

        InfoCallback infoCallback = new InfoCallback();
        infoCallback.title = title;
        infoCallback.addTime = System.currentTimeMillis();
        infoCallback.duration = result.getDuration();
        // Serialized with a token for the list type so the stored JSON can be read back as a list
        // of RecordPartListItem.
        infoCallback.listData = GsonHolder.gson.toJson(partsList, new RecordPartListTypeToken().getType());
        infoCallback.textData = result.getTextData();
        infoCallback.filePath = result.getAudioFilePath();
        infoCallback.lang = uploadLang; // the language chosen in the import's dialog, which the summary reads
        DatabaseHolder.repository.saveRecord(new ResultCallback3(2, fileCallback), infoCallback);
    }
}
