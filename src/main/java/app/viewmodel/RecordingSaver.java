/*
 * Starts saving a finished recording: it picks a title, chooses where the MP3 goes and runs
 * RecordSaveTask on a new thread. The listener therefore hears the result from that thread. For a
 * missing path it hears -1 at once on the calling thread.
 */
package app.viewmodel;

import app.model.PlayType;
import listener.CardRecordListener;
import app.util.AppContext;
import app.util.DateFormatUtil;

import java.io.File;

public final class RecordingSaver {
    public final TaskViewModel repository;
    public final CardRecordListener listener;
    public final String title;
    public final long startTime;

    public RecordingSaver(TaskViewModel repository, CardRecordListener listener, String title, long startTime) {
        this.repository = repository;
        this.listener = listener;
        this.title = title;
        this.startTime = startTime;
    }

    public final void saveRecording(String filePath) {
        TaskViewModel repository = this.repository;
        CardRecordListener listener = this.listener;
        if (filePath != null && !filePath.isEmpty()) {
            String title = this.title;
            // A null or blank title falls back to the current time as formatted by DateFormatUtil;
            // a given title is trimmed.
            String recordTitle = title != null && !title.trim().isEmpty()
                    ? title.trim()
                    : DateFormatUtil.formatTime(System.currentTimeMillis());
            // The file name comes from a second clock reading, so it can differ from a fallback
            // title made a moment before.
            String mp3Path = AppContext.context.getFilesDir() + PlayType.recordDir
                    + DateFormatUtil.formatTime(System.currentTimeMillis()) + ".mp3";
            File file = new File(mp3Path);
            // Missing parent folders are created so the conversion has a directory to write the
            // MP3 into.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            new Thread(new RecordSaveTask(repository, filePath, mp3Path, recordTitle, this.startTime, listener)).start();
            return;
        }
        Long id = -1L;
        listener.onSaved(id);
    }
}
