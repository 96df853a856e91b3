// Stand-in for media3 RTSP's RtspSessionTiming (package-private in media3): an npt Range header, times in ms.
package rtsp;

import errors.MalformedDataException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TimingRange {
    public static final TimingRange DEFAULT = new TimingRange(0, -9223372036854775807L);
    private static final Pattern NPT = Pattern.compile("npt[:=]([.\\d]+|now)\\s?-\\s?([.\\d]+)?");

    public final long startTime;
    public final long stopTime;

    TimingRange(long startTime, long stopTime) {
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    public static TimingRange parse(String value) throws MalformedDataException {
        Matcher m = NPT.matcher(value);
        if (!m.matches()) {
            throw new MalformedDataException(value, null, true, 4);
        }
        String start = m.group(1);
        long startMs = "now".equals(start) ? 0 : (long) (Float.parseFloat(start) * 1000);
        String stop = m.group(2);
        // Unlike media3, this accepts a stop before the start and lets NumberFormatException
        // escape unwrapped.
        return new TimingRange(startMs, stop == null ? -9223372036854775807L : (long) (Float.parseFloat(stop) * 1000));
    }
}
