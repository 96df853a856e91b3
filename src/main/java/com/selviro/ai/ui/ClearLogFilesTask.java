/*
 * Debounced click handler that deletes each existing path in the log file adapter's current list,
 * skipping blank or missing paths, then calls the activity's initListener.
 */
package com.selviro.ai.ui;

import app.log.DebouncedClickListener;
import app.util.TextUtils2;

import java.io.File;
import java.util.Iterator;

/**
 * 清除日志文件点击处理，删除所有日志文件后重新初始化
 */
public final class ClearLogFilesTask extends DebouncedClickListener {
    public final LogFileActivity activity;

    public ClearLogFilesTask(LogFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        Iterator iterator = activity.logFileAdapter.getCurrentList().iterator();

        do {
            if (!iterator.hasNext()) {
                break;
            }

            String dirPath = ((File) iterator.next()).getPath();
            if (TextUtils2.isBlank(dirPath)) {
                continue;
            }
            File dir = new File(dirPath);
            if (!dir.exists()) {
                continue;
            }
            dir.delete();
        } while (true);

        // Runs once after the loop whatever each delete returned, so the screen is rebuilt from
        // what remains on disk.
        activity.initListener();
    }
}
