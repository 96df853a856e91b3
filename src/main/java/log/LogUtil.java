package log;

import android.util.Log;

import java.util.regex.Pattern;

/** Debug log of the FW screens, tagged with the caller's class; pattern matches a version. */
public final class LogUtil {
    public static final Pattern pattern = Pattern.compile("\\d+(\\.\\d+)*");

    public static void d(Object caller, String msg) {
        Log.d(caller.getClass().getSimpleName(), msg);
    }
}
