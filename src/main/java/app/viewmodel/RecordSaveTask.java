/*
 * Saves a finished recording as a database record, on the background thread that RecordingSaver
 * starts. It first converts the raw file at filePath into the MP3 at mp3Path. Only if that
 * conversion succeeds does it build the record, taking the transcript text, the pending list as
 * JSON and the recognition language from the view model's voice model. It then hands the record to
 * DatabaseHolder, whose callback, ResultCallback3 type 3, reports the new id to the listener. A
 * failed conversion reports -1 straight away.
 */
package app.viewmodel;

import app.ai.VoiceModel;
import app.ai.VoiceModelImpl;
import entity.InfoCallback;
import app.log.GsonHolder;
import app.log.Logger2;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import listener.CardRecordListener;
import app.util.Mp3Converter;

import java.util.concurrent.ExecutorService;

public final class RecordSaveTask implements Runnable {
    public final TaskViewModel repository;
    public final String filePath;
    public final String mp3Path;
    public final String title;
    public final long startTime;
    public final CardRecordListener listener;

    public RecordSaveTask(TaskViewModel repository, String filePath, String mp3Path, String title, long startTime, CardRecordListener listener) {
        this.repository = repository;
        this.filePath = filePath;
        this.mp3Path = mp3Path;
        this.title = title;
        this.startTime = startTime;
        this.listener = listener;
    }

    public final void run() {
        VoiceModel aiModel = this.repository.task;
        Short inputChannel = (short) 1;
        String filePath = this.filePath;
        String mp3Path = this.mp3Path;
        boolean success = Mp3Converter.convert(filePath, mp3Path, inputChannel);
        CardRecordListener listener = this.listener;
        if (success) {
            InfoCallback recordInfo = new InfoCallback();
            recordInfo.title = this.title;
            recordInfo.addTime = System.currentTimeMillis();
            recordInfo.startTime = this.startTime;
            recordInfo.filePath = mp3Path;
            recordInfo.recordType = 0;
            // If the voice model is not a VoiceModelImpl, the text and list fields are empty
            // strings and lang is null.
            String str = aiModel instanceof VoiceModelImpl ? ((VoiceModelImpl) aiModel).buffer.toString() : "";
            recordInfo.textData = str;
            str = aiModel instanceof VoiceModelImpl ? GsonHolder.gson.toJson(((VoiceModelImpl) aiModel).pending) : "";
            recordInfo.listData = str;
            // The language the card was recorded in (the recorder's recognition language).
            recordInfo.lang = aiModel instanceof VoiceModelImpl ? ((VoiceModelImpl) aiModel).recorder.text : null;
            // Duration runs from startTime to now, so a start at 1000 ms saved at 61000 ms gives
            // 60000. addTime, duration and endTime each read the clock separately and can differ
            // by a millisecond.
            recordInfo.duration = System.currentTimeMillis() - this.startTime;
            recordInfo.endTime = System.currentTimeMillis();
            ExecutorService executor = FeatureRepository.executor;
            DatabaseHolder.instance.saveRecord(new ResultCallback3(3, listener), recordInfo);
        } else {
            Logger2.e("CardRecordViewModel", "转换音频文件失败");
            Long id = -1L;
            listener.onSaved(id);
        }

    }
}
