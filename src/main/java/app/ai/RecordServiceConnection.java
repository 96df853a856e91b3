/*
 * Connects a FreeTalkModelImpl to the audio-record service. On connect it stores the service, sets
 * recording, labels the service notification and installs an AudioDataCallback. On disconnect it
 * clears recording and the service reference.
 */
package app.ai;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selviro.ai.R;
import com.selviro.ai.service.AudioRecordBinder;
import com.selviro.ai.service.AudioRecordService;

public final class RecordServiceConnection implements ServiceConnection {
    public final FreeTalkModelImpl owner;

    public RecordServiceConnection(FreeTalkModelImpl record) {
        this.owner = record;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.owner.recordService = ((AudioRecordBinder) binder).service;
        // recording is set as soon as the binding is made, before startRecording is called.
        this.owner.recording = true;
        AudioRecordService recordService = this.owner.recordService;
        String state = this.owner.context.getString(R.string.ysai_ai_free_talk);
        String sessionId = this.owner.context.getString(R.string.ysai_recording_recognition);
        recordService.title = state;
        recordService.text = sessionId;
        this.owner.recordService.callback = new AudioDataCallback(this);
        // If the model was already running when the binding finished, recording starts now instead
        // of waiting for another start call.
        if (this.owner.running) {
            this.owner.recordService.startRecording();
        }

    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.owner.recording = false;
        this.owner.recordService = null;
    }

}
