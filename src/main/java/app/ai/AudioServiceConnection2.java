/*
 * Binds RtasrRecordModel to AudioRecordService. On connect it stores the service, marks the model
 * bound and sets the service's title and text from string resources. It also installs an
 * AiCallCallbacks (selector 3) as the recording callback, and starts recording at once if the
 * model is already running. Disconnect clears bound and the service reference.
 */
package app.ai;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selviro.ai.R;
import com.selviro.ai.service.AudioRecordBinder;
import com.selviro.ai.service.AudioRecordService;

public final class AudioServiceConnection2 implements ServiceConnection {

    public final RtasrRecordModel model;
    public AudioServiceConnection2(RtasrRecordModel model) {
        this.model = model;
    }
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        AudioRecordBinder binder = (AudioRecordBinder) iBinder;
        AudioRecordService service = binder.service;
        model.recordService = service;
        model.bound = true;
        
        String interpretation = model.context.getString(R.string.ysai_simultaneous_interpretation);
        String recording_recognition = model.context.getString(R.string.ysai_recording_recognition);
        service.title = interpretation;
        service.text = recording_recognition;
        model.recordService.callback = new AiCallCallbacks(3, this);
        // Binding is asynchronous, so a model started before the connection arrived begins
        // recording here.
        if (model.running) {
            model.recordService.startRecording();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        model.bound = false;
        // Cleared so that code using recordService after a lost connection sees null.
        model.recordService = null;
    }
}
