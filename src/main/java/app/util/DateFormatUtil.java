package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the AI screens show them. format(long) shows a span shorter than a day (a player
 * position, a recording length) as a duration and anything longer as a point in time, the form
 * its callers use for list rows and file names.
 */
public final class DateFormatUtil {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private DateFormatUtil() {
    }

    public static String format(long millis) {
        return millis < DAY ? formatDuration(millis) : format(millis, "yyyy-MM-dd_HH-mm-ss");
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatTimestamp(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /** A point in time for file names; a span under a day as a duration. */
    public static String formatTime(long millis) {
        return format(millis);
    }

    /** mm:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(long millis) {
        long s = Math.max(0, millis) / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
