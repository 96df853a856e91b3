// Stand-in for media3's Util (androidx.media3, not on Maven Central) under the name the code
// imports: time conversions, clamping, hex, handler and inflate helpers.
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

    /**
     * Inflates input's remaining bytes into output when they start with a zlib header (0x78);
     * returns false, leaving both as they are, when they do not or inflating fails.
     */
    public static boolean inflate(ParsableBytes input, ParsableBytes output, java.util.zip.Inflater inflater) {
        if (input.bytesLeft() <= 0 || (input.data[input.position] & 0xFF) != 0x78) {
            return false;
        }
        byte[] out = output.data.length < input.bytesLeft() ? new byte[input.bytesLeft() * 2] : output.data;
        inflater.setInput(input.data, input.position, input.bytesLeft());
        try {
            int size = 0;
            while (true) {
                size += inflater.inflate(out, size, out.length - size);
                if (inflater.finished()) {
                    output.reset(size, out);
                    return true;
                }
                if (inflater.needsDictionary() || inflater.needsInput()) {
                    return false;
                }
                if (size == out.length) {
                    out = java.util.Arrays.copyOf(out, out.length * 2);
                }
            }
        } catch (java.util.zip.DataFormatException e) {
            return false;
        } finally {
            inflater.reset();
        }
    }
    /**
     * An xs:dateTime (e.g. 2024-01-02T03:04:05.678Z, or with an offset; none means UTC) as
     * milliseconds since the epoch.
     */
    public static long parseXsDateTime(String value) throws media.ParserException {
        try {
            java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ISO_DATE_TIME;
            java.time.temporal.TemporalAccessor parsed = format.parse(value.trim());
            java.time.ZoneOffset offset = parsed.isSupported(java.time.temporal.ChronoField.OFFSET_SECONDS)
                    ? java.time.ZoneOffset.from(parsed) : java.time.ZoneOffset.UTC;
            return java.time.LocalDateTime.from(parsed).toInstant(offset).toEpochMilli();
        } catch (java.time.DateTimeException e) {
            throw new media.ParserException("Invalid date/time format: " + value, e);
        }
    }
}
