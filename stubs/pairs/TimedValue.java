// Stand-in for media3 RTSP's RtspSessionHeader: a value with a duration (session id and timeout in ms).
package pairs;

public final class TimedValue {
    public final Object value;
    public final long duration;

    public TimedValue(Object value, long duration) {
        this.value = value;
        this.duration = duration;
    }
}
