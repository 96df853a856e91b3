/*
 * Collects today's log files, zips them and uploads the archive. In the background it keeps the
 * filtered log files modified since local midnight whose names lack "remote", takes them in order
 * up to 15 MB, and zips them into YS-Log-<date>.zip next to the first one. It returns the zip
 * path, or null. On the main side a null result calls callback.onResult(true) straight away, and
 * an archive over 20 MB is deleted instead of sent. Any other archive is posted as the multipart
 * part "file", and LogUploadCallback handles the reply.
 */
package com.selviro.ai.ui;

import android.text.TextUtils;
import android.util.Log;

import app.api.ApiService;
import app.api.AppContainer;
import app.api.RetryInterceptor;
import app.api.AiServer;
import app.log.LogFileFilter;
import app.log.Logger2;
import app.task.BackgroundTask;
import app.task.DateFormatCache;
import app.task.TaskExecutor;
import app.util.FileUtils;
import app.util.TextUtils2;
import app.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class LogUploadTask extends BackgroundTask {

    public final FeedbackActivity activity;

    public final ResultCallback callback;

    public LogUploadTask(FeedbackActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object doInBackground() {
        String logDirPath = Logger2.getLogDirPath();
        List<File> logFiles;
        // A missing or empty log directory gives an empty list, which leads to a null result
        // below.
        if (TextUtils2.isEmpty(logDirPath)) {
            logFiles = new ArrayList<>();
        } else {
            File logDir = new File(logDirPath);
            if (!logDir.exists()) {
                logFiles = new ArrayList<>();
            } else {
                File[] dirFiles = logDir.listFiles(new LogFileFilter());
                logFiles = new ArrayList<>();
                Collections.addAll(logFiles, dirFiles);
            }
        }

        List<File> todayLogFiles = new ArrayList<>();

        // The cap on the total size of the zipped files is 15 * 1024 * 1024 = 15,728,640 bytes.
        long MAX_SIZE = 15 * 1024 * 1024;
        // Keep only files modified today, skipping remote logs
        for (File logFile : logFiles) {
            long lastModified = logFile.lastModified();
            // Midnight is worked out again for each file, and the window is [midnight, midnight +
            // 86,400,000 ms). A file modified at 23:59 yesterday is dropped, while one modified at
            // 00:01 today is kept.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long timeInMillis = calendar.getTimeInMillis();
            if (lastModified >= timeInMillis && lastModified < timeInMillis + 24 * 60 * 60 * 1000) {
                boolean contains = logFile.getName().contains("remote");
                if (contains) continue;
                todayLogFiles.add(logFile);
            }
        }

        if (todayLogFiles.isEmpty()) {
            return null;
        }
        Logger2.i(activity.tag, "准备上传日志 " + todayLogFiles.size() + " " + todayLogFiles);

        List<File> files = new ArrayList<>();

        long currentTotalSize = 0;

        // Files are taken in listing order, and the first one that would push the total past the
        // cap ends the loop, so later smaller files are not tried. For example, with files of 10,
        // 8 and 2 MB only the 10 MB file is zipped, because 10 + 8 = 18 > 15.
        for (File file : todayLogFiles) {
            long fileSize = file.length();
            if (currentTotalSize + fileSize <= MAX_SIZE) {
                files.add(file);
                currentTotalSize += fileSize;
            } else {
                if (Logger2.enabled) {
                    Log.w("FeatureAILog " + activity.tag, "日志文件总大小超过限制，只上传部分文件");
                }
                break;
            }
        }
        // An empty selection here means the first of today's files on its own is larger than 15
        // MB.
        if (files.isEmpty()) {
            if (!Logger2.enabled) {
                return null;
            }
            Log.w("FeatureAILog " + activity.tag, "没有可上传的日志文件（可能文件过大）");
            return null;
        }

        // Date formats are kept in the map from DateFormatCache.formatCache, keyed by pattern. A
        // missing format is created and stored on first use.
        Map map = (Map) DateFormatCache.formatCache.get();
        DateFormat dateTimeFormat = (SimpleDateFormat) map.get("yyyy-MM-dd");
        if (dateTimeFormat == null) {
            dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd");
            map.put("yyyy-MM-dd", dateTimeFormat);
        }
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        String time = dateTimeFormat.format(date);
        // The name carries only the day, so a second run on the same day uses the same path, and
        // the old file is deleted below.
        String zipFilePath = todayLogFiles.get(0)
                .getParent() + File.separator + "YS-Log-" + time + ".zip";

        boolean zipCreated = false;

        String filePath = zipFilePath;

        boolean filePathIsNull = true;
        if (filePath != null) {
            int length = filePath.length();
            for (int i = 0; i < length; i++) {
                if (!Character.isWhitespace(filePath.charAt(i))) {
                    filePathIsNull = false;
                    break;
                }
            }
        }

        File file = filePathIsNull ? null : new File(filePath);
        // An existing file must be deleted first, and if that fails zipCreated stays false. The
        // parent must be a directory or be created by mkdirs before createNewFile is called.
        if (file != null && (!file.exists() || file.delete())) {
            File parentFile = file.getParentFile();
            if (parentFile != null && (parentFile.exists() ?
                    parentFile.isDirectory() :
                    parentFile.mkdirs())) {
                try {
                    zipCreated = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // When zipping fails or throws, the partial archive is deleted and null is returned, so
        // nothing is uploaded.
        if (zipCreated) {
            try {
                boolean compressSuccess = ZipUtils.zipFiles(new ArrayList<>(files), new File(zipFilePath));
                if (compressSuccess) {
                    return zipFilePath;
                } else {
                    Logger2.e(activity.tag, "日志压缩失败 " + zipFilePath);
                    FileUtils.deleteFile(zipFilePath);
                }
            } catch (IOException e) {
                Logger2.e(activity.tag, "日志压缩异常 " + zipFilePath + e);
                FileUtils.deleteFile(zipFilePath);
            }
        } else {
            Logger2.e(activity.tag, "创建压缩文件失败 " + zipFilePath);
        }

        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        String zipFilePath = (String) result;

        // A null or empty path means nothing was zipped, and the callback still gets true.
        if (zipFilePath == null || TextUtils.isEmpty(zipFilePath)) {
            callback.onResult(true);
            return;
        }
        File zipFile = new File(zipFilePath);

        // The archive limit is 20 * 1024 * 1024 = 20,971,520 bytes. The log uses integer division,
        // so 22,000,000 bytes shows as 20MB.
        long maxSize = 20 * 1024 * 1024;
        long fileSize = zipFile.length();
        if (fileSize > maxSize) {
            if (Logger2.enabled) {
                Log.w("FeatureAILog " + activity.tag, "日志文件过大，跳过上传 " + zipFilePath + " size: " + fileSize / 1024 / 1024 + "MB");
            }
            // The oversized archive is deleted by a TempFileDeleteTask, and the callback still
            // receives true, the same as when there was nothing to send.
            TaskExecutor.execute(new TempFileDeleteTask(activity, zipFilePath));
            callback.onResult(true);
            return;
        }

        Logger2.i(activity.tag, "准备上传日志文件，大小: " + fileSize / 1024 + "KB");

        RequestBody requestFile = RequestBody.create(MediaType.parse("application/zip"), zipFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", zipFile.getName(), requestFile);

        // Build the upload service on first use
        if (AppContainer.apiService == null) {
            // These settings are set on the shared AppContainer.clientBuilder: a 30 s connect
            // timeout, 120 s read and write timeouts, RetryInterceptor(2, 1000L, 10000L) with
            // OkHttp's own connection retry turned off, and a pool that keeps no idle connections.
            // The service that results is stored and reused.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Logger2.debug("LogUploadTask", message));
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient.Builder clientBuilder = AppContainer.clientBuilder;
            TimeUnit unit = TimeUnit.SECONDS;
            OkHttpClient client = clientBuilder.connectTimeout(30L, unit).readTimeout(120L, unit).writeTimeout(120L, unit)
                    .addInterceptor(new RetryInterceptor(2, 1000L, 10000L)).retryOnConnectionFailure(false)
                    .connectionPool(new ConnectionPool(0, 1L, unit)).addInterceptor(interceptor).build();
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(client);
            retrofitBuilder.baseUrl(AiServer.baseUrl());
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            AppContainer.apiService = retrofitBuilder.build().create(ApiService.class);
        }

        AppContainer.apiService
                .uploadFile(body)
                .enqueue(new LogUploadCallback(this, zipFilePath));
    }
}
