/*
 * Binds an RtasrRecorder to the audio-record service. On connect it stores the service, marks it
 * bound, sets the notification title and text, and installs an AstAudioCallback. On disconnect it
 * clears both the bound flag and the service reference.
 */
package app.ai;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selviro.ai.R;
import com.selviro.ai.service.AudioRecordBinder;
import com.selviro.ai.service.AudioRecordService;

public final class AstServiceConnection implements ServiceConnection {

    public final RtasrRecorder owner;

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        owner.audioService = ((AudioRecordBinder) service).service;
        owner.bound = true;
        AudioRecordService audioRecordService = owner.audioService;
        String title = owner.context.getString(R.string.ysai_simultaneous_interpretation);
        String text = owner.context.getString(R.string.ysai_recording_recognition);
        audioRecordService.title = title;
        audioRecordService.text = text;

        owner.audioService.callback = new AstAudioCallback(this);
        // A recognition started before the binding finished begins recording here, once the
        // service is available.
        if (owner.recognizing) {
            owner.audioService.startRecording();
        }

    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        owner.bound = false;
        owner.audioService = null;
    }

    public AstServiceConnection(RtasrRecorder rtasrRecorder) {
        this.owner = rtasrRecorder;
    }

}
