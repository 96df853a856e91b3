/*
 * Checks on a worker thread whether the card recording's PCM file exists in the app cache, and
 * hands its path, or null, to a RecordingSaver. Every path through run ends in exactly one
 * saveRecording call, so the saver hears back once per run.
 */
package app.ai;

import android.content.Context;

import app.bluetooth2.Strings;
import app.util.AppContext;
import app.viewmodel.RecordingSaver;

import java.io.File;

public final class CardRecordCheckTask implements Runnable {

    public final int cycle;
    public final RecordingSaver callback;

    @Override
    public final void run() {
        Context context;
        String pcmFilePath;
        // Cycle 0 and any other value follow the same steps, so the cycle value does not change
        // the outcome.
        switch(this.cycle) {
            case 0:
                context = AppContext.context;
                if (context == null) {
                    // Without an application context there is no cache directory to look in, so
                    // null is reported.
                    this.callback.saveRecording(null);
                } else {
                    pcmFilePath = Strings.appendAll(new StringBuilder().append(context.getCacheDir()),
                            File.separator, "temp_card_record_audio.pcm");
                    File pcmFile = new File(pcmFilePath);
                    if (pcmFile.exists()) {
                        this.callback.saveRecording(pcmFilePath);
                    } else {
                        this.callback.saveRecording(null);
                    }
                }
                break;
            default:
                context = AppContext.context;
                if (context == null) {
                    this.callback.saveRecording(null);
                } else {
                    pcmFilePath = Strings.appendAll(new StringBuilder().append(context.getCacheDir()),
                            File.separator, "temp_card_record_audio.pcm");
                    File pcmFile = new File(pcmFilePath);
                    if (pcmFile.exists()) {
                        this.callback.saveRecording(pcmFilePath);
                    } else {
                        this.callback.saveRecording(null);
                    }
                }

        }
    }

    public CardRecordCheckTask(VoiceModel voiceModel, RecordingSaver recordingSaver, int t) {
        this.cycle = t;
        this.callback = recordingSaver;
    }


}
