package hd;

import android.os.Environment;

/**
 * Where the app's self-update talks to and keeps its download. The update server is a setting
 * (system property "telrizo.update.server"; by default this machine), never a fixed address.
 */
public final class ApkPaths {
    public static String server = System.getProperty("telrizo.update.server", "http://127.0.0.1:8083");
    /** Update check: append the installed version code, then "&language=" and the country. */
    public static String updateUrl = server + "/app/checkForUpdate?versionCode=";
    /** The splash (ad) request. */
    public static String splashUrl = server + "/app/Splash";
    /** The newest APK. */
    public static String apkUrl = server + "/app/download/FiiOControl.apk";
    public static String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    public static final String APK_NAME = "FiiOControl.apk";

    private ApkPaths() {
    }
}
