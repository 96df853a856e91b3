package hd;

import com.google.gson.Gson;
import com.telrizo.controlmoduel.upgrade.bean.CheckForUpdate;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's update server (ApkPaths: a setting, by default this machine): the update check and
 * the APK download. Calls run when subscribed, on the subscriber's scheduler.
 */
public final class UpdateApi {
    public final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS).build();
    /** The installed version code sent with the check (0 until a screen sets it). */
    public int versionCode;

    private CheckForUpdate check() throws IOException {
        String url = ApkPaths.updateUrl + versionCode + "&language=" + Locale.getDefault().getCountry();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("update check failed: " + response.code());
            }
            return new Gson().fromJson(response.body().string(), CheckForUpdate.class);
        }
    }

    /** The server's newest version (About screen). */
    public Single<CheckForUpdate> checkUpdate() {
        return Single.fromCallable(this::check);
    }

    /** The update check the download service starts from. */
    public Observable<CheckForUpdate> createRequest() {
        return Observable.fromCallable(this::check);
    }

    /** Downloads the newest APK into the download folder; returns the file. */
    public java.io.File download() throws IOException {
        java.io.File file = new java.io.File(ApkPaths.downloadDir, ApkPaths.APK_NAME);
        try (Response response = client.newCall(new Request.Builder().url(ApkPaths.apkUrl).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("download failed: " + response.code());
            }
            file.getParentFile().mkdirs();
            try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                out.write(response.body().bytes());
            }
        }
        return file;
    }
}
