// Stand-in for media3's Util (androidx.media3, not on Maven Central) under the name the code
// imports: time conversions, clamping, hex and handler helpers.
package app.player.watch;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class HttpUtil {
    public static final String TAG = "Util";
    public static final String deviceName = Build.DEVICE;
    public static final String deviceInfo = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private HttpUtil() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /** Duration in microseconds of frames at sampleRate. */
    public static long framesToMicros(int sampleRate, long frames) {
        return frames * 1_000_000L / sampleRate;
    }

    /** Microseconds to milliseconds; the unset time (Long.MIN_VALUE + 1) stays unset. */
    public static long usToMs(long timeUs) {
        return timeUs == -9223372036854775807L || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000;
    }

    public static long scaleTime(long timeUs) {
        return usToMs(timeUs);
    }

    /** Milliseconds to microseconds; the unset time stays unset. */
    public static long toMicros(long timeMs) {
        return timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }

    public static long convertTime(long timeMs) {
        return toMicros(timeMs);
    }

    /** Index of the first element >= value (> value unless inclusive), or array.length. */
    public static int binarySearchCeil(long[] array, long value, boolean inclusive) {
        int low = 0;
        int high = array.length;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (array[mid] < value || (!inclusive && array[mid] == value)) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low;
    }

    /** A handler on looper, or on this thread's looper (the main looper when it has none). */
    public static Handler createHandler(Looper looper) {
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        return new Handler(looper);
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
