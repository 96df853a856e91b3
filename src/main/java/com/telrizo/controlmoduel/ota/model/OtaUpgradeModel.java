/*
 * Checks for and downloads device firmware over HTTP for device type codes 7, 13 and 11, each
 * mapped to its own version text URL and binary URL. A caller compares the device's version with
 * the string emitted by getOtaVersionObservable using needUpgrade. It then subscribes to
 * getDownloadObservable, which writes the binary into the download directory and emits progress
 * events followed by one completion event holding the saved path. Both observables are null for
 * any other device type, and network errors reach subscribers as a plain IOException with no
 * cause.
 */
package com.telrizo.controlmoduel.ota.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.telrizo.controlmoduel.FiiOControlCenter;
import com.telrizo.controlmoduel.ota.bean.DownloadInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OtaUpgradeModel {
    private static final String TAG = "OtaUpgradeModel";
    private static final String OTA_UTWS3_VERSION_URL = "http://ota-storage.example/UTWS3/version.txt";
    private static final String OTA_UTWS3_DOWNLOAD_URL = "http://ota-cdn.example/UTWS3/OTA_UTWS3.bin";
    private static final String OTA_Q5STC_DOWNLOAD_URL = "http://ota-storage.example/Q5sTC/OTA_Q5TC.bin";
    private static final String OTA_Q5STC_VERSION_URL = "http://ota-storage.example/Q5sTC/version.txt";

    private static final String OTA_UTWS5_VERSION_URL = "http://ota-storage.example/UTWS5/version.txt";
    private static final String OTA_UTWS5_DOWNLOAD_URL = "http://ota-storage.example/UTWS5/UTWS5.bin";
    /**
     * Read chunk size; each loop pass writes up to this many bytes and emits one progress event.
     */
    private static final int BUFFER_SIZE = 2048;
    private int mDeviceType = 7;

    public OtaUpgradeModel(int deviceType) {
        this.mDeviceType = deviceType;
    }

    /**
     * True when any network reports connected or connecting; a missing ConnectivityManager counts
     * as offline.
     */
    public boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
        for (NetworkInfo info : networkInfo) {
            if (info.getState() == NetworkInfo.State.CONNECTED || info.getState() == NetworkInfo.State.CONNECTING) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares dotted versions numerically, segment by segment, starting with the first. Example:
     * old "v1.2.3" becomes "1.2.3"; against new "1.10.0" the first segments tie at 1 and the
     * second gives 10 > 2, so the result is true. Equal strings return false before any parsing,
     * but differing strings must each have at least three numeric segments, or indexing or
     * parseInt throws.
     */
    public boolean needUpgrade(String oldVersion, String newVersion) {
        if (oldVersion == null || newVersion == null) {
            return false;
        }
        // Only one prefix form is stripped: every lowercase v is removed, or else every "V "
        // (capital V plus a space). The new version is used as given.
        if (oldVersion.contains("v")) {
            oldVersion = oldVersion.replaceAll("v", "");
        } else if (oldVersion.contains("V ")) {
            oldVersion = oldVersion.replaceAll("V ", "");
        }
        if (oldVersion.equals(newVersion)) {
            return false;
        }
        Log.i(TAG, "needUpgrade: " + oldVersion + " newVersion : " + newVersion);
        String[] oldSegment = oldVersion.split("\\.");
        String[] newSegment = newVersion.split("\\.");
        for (int i = 0; i < 3; i++) {
            int oldSegmentValue = Integer.parseInt(oldSegment[i]);
            int newSegmentValue = Integer.parseInt(newSegment[i]);
            if (newSegmentValue > oldSegmentValue) {
                return true;
            } else if (newSegmentValue < oldSegmentValue) {
                return false;
            }
        }
        return false;
    }

    /**
     * 获取最新版本号
     */
    public Observable<String> getOtaVersionObservable(int deviceType) {
        // Unknown device types leave the URL null, and the method returns null instead of an
        // observable, so callers must check before subscribing.
        String url = null;
        switch (deviceType) {
            case 7:
                url = OTA_UTWS3_VERSION_URL;
                break;
            case 13:
                url = OTA_UTWS5_VERSION_URL;
                break;
            case 11:
                url = OTA_Q5STC_VERSION_URL;
                break;
        }
        if (url == null) {
            return null;
        }
        // Effectively final copy so the anonymous class can capture it.
        String finalUrl = url;
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient httpClient = new OkHttpClient();
                Request request = new Request.Builder()
                        .get()
                        .url(finalUrl)
                        .build();
                // The request is enqueued, so the result arrives on OkHttp's callback thread
                // rather than the subscribing thread; each subscription issues a new request.
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The original exception is replaced, so subscribers cannot tell failure
                        // causes apart.
                        IOException exception = new IOException();
                        emitter.onError(exception);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful() && response.body() != null) {
                            // The whole body is emitted as one string, and the stream then
                            // completes.
                            String str = response.body().string();
                            emitter.onNext(str);
                            emitter.onComplete();
                        } else {
                            IOException exception = new IOException();
                            emitter.onError(exception);
                        }
                    }
                });
            }
        });
    }

    /**
     * 下载固件文件
     *
     * @return Observable<DownloadInfo>
     */
    public Observable<DownloadInfo> getDownloadObservable(final int deviceType, final String newVersion) {
        // Uses the same device-type mapping as the version lookup, and unknown types return null.
        // The observable blocks on execute, so it must be subscribed on a background scheduler,
        // because Android rejects network calls on the main thread.
        String url = null;
        switch (deviceType) {
            case 7:
                url = OTA_UTWS3_DOWNLOAD_URL;
                break;
            case 13:
                url = OTA_UTWS5_DOWNLOAD_URL;
                break;
            case 11:
                url = OTA_Q5STC_DOWNLOAD_URL;
                break;
        }
        if (url == null) {
            return null;
        }
        String finalUrl = url;
        return Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadInfo> emitter) throws Exception {
                RandomAccessFile outputStream;
                InputStream inputStream;

                // The target file is recreated empty each time, so every subscription starts from
                // zero bytes.
                File file = createFile(deviceType, newVersion);
                if (file == null) {
                    emitter.onError(new IOException());
                    emitter.onComplete();
                    return;
                }
                long breakpoint = 0;
                long currentLength = 0;
                long totalLength = 0;
                // The breakpoint is fixed at 0, so the range header always asks for the whole
                // file.
                String range = "bytes=" + breakpoint + "-";
                // A separate request supplies the total that serves as the progress denominator;
                // OkHttp reports -1 when the server sends no length.
                totalLength = getContentLength(finalUrl);
                OkHttpClient httpClient = new OkHttpClient();
                Request request = new Request.Builder()
                        .addHeader("RANGE", range)
                        .url(finalUrl)
                        .build();
                Response response = httpClient.newCall(request).execute();
                byte[] buffer = new byte[BUFFER_SIZE];
                if (response != null && response.isSuccessful()) {
                    // Mode rwd writes content synchronously to storage on each write, and writing
                    // starts at offset 0.
                    outputStream = new RandomAccessFile(file, "rwd");
                    inputStream = response.body().byteStream();
                    int len = -1;
                    while ((len = inputStream.read(buffer)) != -1) {
                        currentLength += len;
                        outputStream.write(buffer, 0, len);
                        // Type 1 is a progress event holding a fraction of the total; for example,
                        // 2048 of 8192 bytes gives 0.25 after the first full buffer.
                        DownloadInfo progressInfo = new DownloadInfo(1, (float) currentLength / totalLength, null);
                        emitter.onNext(progressInfo);
                    }
                    outputStream.close();
                } else {
                    // This branch closes the response and ends with an error, without a completion
                    // event.
                    response.close();
                    emitter.onError(new IOException());
                    return;
                }
                response.body().close();
                // Type 2 is the single completion event, carrying the saved file's absolute path
                // with progress 0.
                DownloadInfo progressInfo = new DownloadInfo(2, 0, file.getAbsolutePath());
                emitter.onNext(progressInfo);//发射完成事件
                emitter.onComplete();
            }
        });

    }

    /**
     * mkdir creates only the last directory level, so the parent of the download directory must
     * already exist. An existing file with the same name is deleted and recreated, so no stale
     * bytes remain past the new download's end.
     */
    private File createFile(int deviceType, String version) throws IOException {
        File dir = new File(FiiOControlCenter.DOWNLOAD_SAVE_DIR);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir, getSavePath(deviceType, version));
        if (!file.exists()) {
            file.createNewFile();
        } else {
            //如果原来的文件存在，则将其删除，下载最新的文件
            file.delete();
            file.createNewFile();
        }
        return file;
    }

    /**
     * Runs a full GET only to read the declared length, then closes the response without reading
     * the body.
     */
    private long getContentLength(String downloadUrl) throws IOException {
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder().url(downloadUrl).build();
        Response response = httpClient.newCall(request).execute();
        long contentLength = response.body().contentLength();
        //不要忘了这一步，否则会造成资源泄露
        response.close();
        return contentLength;
    }

    /**
     * 下载文件名的配置
     */
    private String getSavePath(int deviceType, String version) {
        // The name is prefix, then version, then .bin; for example type 13 with version 1.0.2
        // gives OTA_UTWS5_1.0.2.bin, while unknown types get no prefix.
        StringBuffer sb = new StringBuffer();
        if (deviceType == 7) {
            sb.append("OTA_UTWS3_");
        } else if (deviceType == 13) {
            sb.append("OTA_UTWS5_");
        } else if (deviceType == 11) {
            sb.append("OTA_Q5STC_");
        }
        sb.append(version);
        sb.append(".bin");
        return sb.toString();
    }
}
