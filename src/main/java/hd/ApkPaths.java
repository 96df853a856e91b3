package hd;

import android.os.Environment;

/**
 * Where the app's self-update talks to and keeps its download. The update server is a setting
 * (system property "telrizo.update.server"; by default this machine), never a fixed address.
 */
public final class ApkPaths {
    public static final String APK_NAME = "FiiOControl.apk";
    public static String server;
    /** Update check: append the installed version code, then "&language=" and the country. */
    public static String updateUrl;
    /** The splash (ad) request. */
    public static String splashUrl;
    /** The newest APK. */
    public static String apkUrl;
    public static String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();

    static {
        setServer(System.getProperty("telrizo.update.server", "http://127.0.0.1:8083"));
    }

    private ApkPaths() {
    }

    /** Points the update requests at another server (base address, no trailing slash). */
    public static void setServer(String base) {
        server = base;
        updateUrl = base + "/app/checkForUpdate?versionCode=";
        splashUrl = base + "/app/Splash";
        apkUrl = base + "/app/download/" + APK_NAME;
    }
}
