package app.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The app's log: every line goes to logcat when logging is on, and is appended to a daily file in
 * the log directory that LogFileActivity lists and LogUploadTask sends. enabledTags switches single
 * tags off (a tag mapped to false is not logged).
 */
public final class Logger2 {
    public static volatile boolean enabled = true;
    public static volatile boolean logEnabled = true;
    public static final HashMap<String, Boolean> enabledTags = new HashMap<>();

    private Logger2() {
    }

    public static String getLogDirectory() {
        return new File(System.getProperty("java.io.tmpdir", "."), "log").getAbsolutePath();
    }

    public static String getLogDirPath() {
        return getLogDirectory();
    }

    private static void write(int level, String tag, String msg, Throwable t) {
        if (!logEnabled || Boolean.FALSE.equals(enabledTags.get(tag))) {
            return;
        }
        String text = t == null ? String.valueOf(msg) : msg + "\n" + Log.getStackTraceString(t);
        Log.println(level, String.valueOf(tag), text);
        if (!enabled) {
            return;
        }
        File dir = new File(getLogDirectory());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        synchronized (Logger2.class) {
            try (FileWriter w = new FileWriter(new File(dir, "log_" + day + ".txt"), true)) {
                w.write(time + " " + tag + ": " + text + "\n");
            } catch (Exception ignored) {
                // the file is a copy of logcat; losing a line there is not an error
            }
        }
    }

    public static void log(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public static void info(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public static void i(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public static void logInfo(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public static void debug(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }
    public static void d(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }
    public static void logDebug(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }
    public static void warn(String tag, String msg) { write(Log.WARN, tag, msg, null); }
    public static void w(String tag, String msg) { write(Log.WARN, tag, msg, null); }
    public static void warn(String tag, String msg, Throwable t) { write(Log.WARN, tag, msg, t); }
    public static void error(String tag, String msg) { write(Log.ERROR, tag, msg, null); }
    public static void e(String tag, String msg) { write(Log.ERROR, tag, msg, null); }
    public static void logError(String tag, String msg) { write(Log.ERROR, tag, msg, null); }
    public static void error(String tag, String msg, Throwable t) { write(Log.ERROR, tag, msg, t); }
    public static void e(String tag, String msg, Throwable t) { write(Log.ERROR, tag, msg, t); }
    public static void exception(String tag, String msg, Throwable t) { write(Log.ERROR, tag, msg, t); }
    public static void errorWithCause(String tag, String msg, Throwable t) { write(Log.ERROR, tag, msg, t); }
    /** Logs a failed request: the message first, then the tag and the cause. */
    public static void logFailure(String msg, String tag, Throwable t) { write(Log.ERROR, tag, msg, t); }
    /** Logs msg followed by the value (an SDK return code). */
    public static void logWithValue(String msg, int value, String tag) { write(Log.INFO, tag, msg + value, null); }
    public static void logCode(String msg, int value, String tag) { logWithValue(msg, value, tag); }
    public static void logValue(String msg, int value, String tag) { logWithValue(msg, value, tag); }
    /** Logs at the level named by its letter (V, D, I, W, E; others log as I). */
    public static void log(String tag, String level, String msg, Throwable t) {
        int l = "V".equals(level) ? Log.VERBOSE : "D".equals(level) ? Log.DEBUG : "W".equals(level) ? Log.WARN : "E".equals(level) ? Log.ERROR : Log.INFO;
        write(l, tag, msg, t);
    }
    public static boolean isLoggable(int level, String tag) { return Log.isLoggable(tag, level); }
}
