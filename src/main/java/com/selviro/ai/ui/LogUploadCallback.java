/*
 * Handles the Retrofit result of uploading one log archive for a LogUploadTask. On every path it
 * queues deletion of the local file on the TaskExecutor and then reports true to the task's
 * callback, so the caller goes on after both success and failure. Only a response with error code
 * 0 and a non-blank URL adds that URL to the activity's attachments. Every other case is only
 * logged with the file path.
 */
package com.selviro.ai.ui;

import app.log.Logger2;
import app.state.LogHelper;
import app.task.TaskExecutor;
import app.util.TextUtils2;

import com.selviro.ai.data.response.UploadFileResponse;

public final class LogUploadCallback implements retrofit2.Callback {
    public final LogUploadTask holder;
    public final String filePath;

    public LogUploadCallback(LogUploadTask holder, String filePath) {
        this.holder = holder;
        this.filePath = filePath;
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        LogHelper.logError(holder.activity.tag,
                new StringBuilder("日志压缩包上传异常 ").append(filePath).append(" "), t);
        TaskExecutor.execute(new TempFileDeleteTask(holder.activity, filePath));
        // Reports the same true result as on success.
        holder.callback.onResult(true);
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        UploadFileResponse uploadResponse = (UploadFileResponse) response.body();
        if (uploadResponse != null && uploadResponse.getErrorCode() == 0) {
            UploadFileResponse.Data data = uploadResponse.getData();
            if (data != null && !TextUtils2.isBlank(data.getUrl())) {
                Logger2.logInfo(holder.activity.tag, "日志压缩包上传成功 " + data.getUrl());
                // Only uploads with error code 0 and a non-blank URL are added to attachments.
                holder.activity.attachments.add(data.getUrl());
            } else {
                Logger2.logError(holder.activity.tag, "日志压缩包上传失败，返回数据为空 " + filePath);
            }
        } else {
            // uploadResponse may be null here, and string concatenation then prints "null".
            Logger2.logError(holder.activity.tag, "日志压缩包上传失败 " + filePath + " response: " + uploadResponse);
        }
        // Deletion is queued only after the URL has been read, on every response path.
        TaskExecutor.execute(new TempFileDeleteTask(holder.activity, filePath));
        holder.callback.onResult(true);
    }
}
