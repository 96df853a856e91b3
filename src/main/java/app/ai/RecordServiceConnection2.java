/*
 * Wires a bound audio-record service into its RecordModelImpl. On connect it stores the service,
 * marks the owner connected, sets the service's title and text from string resources, installs an
 * OverseaAudioCallback and starts recording if the owner is already running. On disconnect it
 * clears the connected flag and drops the service.
 */
package app.ai;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selviro.ai.R;
import com.selviro.ai.service.AudioRecordBinder;

@SuppressWarnings("ALL")
public final class RecordServiceConnection2 implements ServiceConnection {

    public final RecordModelImpl owner;

    public RecordServiceConnection2(RecordModelImpl owner) {
        this.owner = owner;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        AudioRecordBinder binder = (AudioRecordBinder) service;
        this.owner.recordService = binder.service;
        this.owner.connected = true;
        String recording = this.owner.context.getString(R.string.ysai_recording);
        String recognition = this.owner.context.getString
                (R.string.ysai_recording_recognition);
        this.owner.recordService.title = recording;
        this.owner.recordService.text = recognition;
        this.owner.recordService.callback = new OverseaAudioCallback(this);
        // A start requested before binding finished takes effect here.
        if (this.owner.running) {
            this.owner.recordService.startRecording();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.owner.connected = false;
        this.owner.recordService = null;

    }
}
