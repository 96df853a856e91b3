/*
 * Connects FreeTalkModel to its audio record service. On connect, it stores the service, marks the
 * model bound, sets the service's title and text from string resources, installs an
 * AiCallCallbacks of kind 5 so recording events come back through this connection, and starts
 * recording if the model is already running. On disconnect, it clears the bound flag and the
 * service reference.
 */
package app.ai;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selviro.ai.R;
import com.selviro.ai.service.AudioRecordBinder;

public final class AudioServiceConnection implements ServiceConnection {

    public final FreeTalkModel viewModel;

    public AudioServiceConnection(FreeTalkModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.viewModel
                .audioService = ((AudioRecordBinder) iBinder).service;
        this.viewModel.isBound = true;
        String string = this.viewModel.context.getString(R.string.ysai_ai_free_talk);
        String string2 = this.viewModel.context.getString(R.string.ysai_recording_recognition);
        this.viewModel
                .audioService.title = string;
        this.viewModel
                .audioService.text = string2;
        this.viewModel
                .audioService.callback = new AiCallCallbacks(5, this);
        // Covers a session that began running before the bind completed.
        if (this.viewModel.isRunning) {
            this.viewModel
                    .audioService.startRecording();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.viewModel.isBound = false;
        this.viewModel.audioService = null;
    }
}
