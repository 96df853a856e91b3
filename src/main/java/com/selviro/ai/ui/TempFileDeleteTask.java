/*
 * A background task that deletes the file at the given path, as LogUploadTask does with an
 * oversized archive. Afterwards it logs a completion message under the activity's tag.
 */
package com.selviro.ai.ui;

import app.log.Logger2;
import app.task.BackgroundTask;
import app.util.FileUtils;

public final class TempFileDeleteTask extends BackgroundTask {

    public final FeedbackActivity activity;

    public final String filePath;

    public TempFileDeleteTask(FeedbackActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final Object doInBackground() {
        FileUtils.deleteFile(filePath);
        return null;
    }

    @Override
    public final void onPostExecute(Object voidResult) {
        Logger2.i(activity.tag, "日志上传完成，临时文件已删除");
    }
}
