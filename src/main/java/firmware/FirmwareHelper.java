package firmware;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import bean.FirmwareProgress;
import firmwaremodel.FirmwareInfo;
import hd.ApkPaths;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Client of the app's firmware server (ApkPaths.server, a setting). GET /firmware/{type} answers
 * the latest firmware of a device type as JSON {"version", "notes", "notesCn"}; GET
 * /firmware/{type}/{version} is its file. Versions compare by their dot-separated numbers. The
 * upgrade screens name the same requests differently, so each one is offered under their names.
 */
public class FirmwareHelper {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** Set by a screen to stop a running download. */
    public volatile boolean cancelled;

    // --- the network

    public boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isNetworkAvailable(Context context) {
        return checkNetwork(context);
    }

    // --- the latest firmware's JSON and version

    static String fetchJson(int type) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(ApkPaths.server + "/firmware/" + type).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) throw new IOException("firmware " + type + ": " + response.code());
            return response.body().string();
        }
    }

    static String versionOf(String json) {
        try {
            return new JSONObject(json).getString("version");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The latest firmware's JSON. */
    public Observable<String> requestFirmware(int type) {
        return Observable.fromCallable(() -> fetchJson(type));
    }

    /** The latest firmware's version. */
    public Observable<String> getLatestVersion(int type) {
        return Observable.fromCallable(() -> versionOf(fetchJson(type)));
    }

    public Observable<String> requestLatestVersion(int type) {
        return getLatestVersion(type);
    }

    public Observable<String> queryFirmware(int type) {
        return getLatestVersion(type);
    }

    public Observable<String> getFirmwareList(int type) {
        return getLatestVersion(type);
    }

    // --- is it newer

    /** Whether latest is a higher version than current (a missing current counts as older). */
    public static boolean hasNewVersion(String current, int type, String latest) {
        if (latest == null || latest.isEmpty()) return false;
        if (current == null || current.isEmpty()) return true;
        String[] a = current.replaceAll("[^0-9.]", "").split("\\.");
        String[] b = latest.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) return y > x;
        }
        return false;
    }

    public boolean isFirmwareValid(String current, int type, String latest) {
        return hasNewVersion(current, type, latest);
    }

    public boolean isValidFirmware(String current, int type, String latest) {
        return hasNewVersion(current, type, latest);
    }

    /** The same test on the server's JSON. */
    public static boolean isNewVersion(String current, int type, String json) {
        return hasNewVersion(current, type, versionOf(json));
    }

    // --- the firmware's version and release notes

    public static FirmwareInfo parseFirmwareInfo(int type, String json, boolean chinese) {
        try {
            JSONObject object = new JSONObject(json);
            return new FirmwareInfo(object.getString("version"), object.optString(chinese ? "notesCn" : "notes"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The notes of version of the device type; the server lists only its latest firmware. */
    public FirmwareInfo buildFirmwareInfo(int type, String version, boolean chinese) throws IOException {
        FirmwareInfo info = parseFirmwareInfo(type, fetchJson(type), chinese);
        info.version = version;
        return info;
    }

    public static Observable<FirmwareInfo> requestFirmwareInfo(int type, String version, boolean chinese) {
        return Observable.fromCallable(() -> new FirmwareHelper().buildFirmwareInfo(type, version, chinese));
    }

    public Observable<FirmwareInfo> getFirmwareInfo(int type, String version, boolean chinese) {
        return requestFirmwareInfo(type, version, chinese);
    }

    public Observable<FirmwareInfo> buildFirmwareResult(int type, String version, boolean chinese) {
        return requestFirmwareInfo(type, version, chinese);
    }

    // --- the download

    /**
     * Downloads the firmware into ApkPaths.downloadDir: progress steps (type 1, fraction done),
     * then the file (type 2). A cancelled download ends without the file.
     */
    public Observable<FirmwareProgress> download(int type, String version) {
        return Observable.create(emitter -> {
            Request request = new Request.Builder().url(ApkPaths.server + "/firmware/" + type + "/" + version).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) throw new IOException("firmware " + type + "/" + version + ": " + response.code());
                File file = new File(ApkPaths.downloadDir, "firmware_" + type + "_" + version + ".bin");
                file.getParentFile().mkdirs();
                long total = body.contentLength(), done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (cancelled) {
                            emitter.onComplete();
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) emitter.onNext(new FirmwareProgress(FirmwareProgress.TYPE_PROGRESS, done / (float) total, null));
                    }
                }
                emitter.onNext(new FirmwareProgress(FirmwareProgress.TYPE_FILE, 1f, file.getPath()));
                emitter.onComplete();
            }
        });
    }

    public Observable<FirmwareProgress> getFirmwareSingle(int type, String version) {
        return download(type, version);
    }

    public Observable<FirmwareProgress> fetchFirmware(int type, String version) {
        return download(type, version);
    }
}
