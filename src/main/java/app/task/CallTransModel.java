package app.task;

/**
 * State of one call translation, shared by its screen and AudioViewModel: the codec locks, the
 * translation switch, the last value and the callbacks the view model registers
 * (ViewModelValueCallback instances: encode = switch state, decode = speaker state, duration).
 */
public final class CallTransModel {
    public final Object encodeLock = new Object();
    public final Object decodeLock = new Object();
    public final Object dataLock = new Object();
    public Object encodeCallback;
    public Object decodeCallback;
    public Object durationCallback;
    public Object valueCallback;
    public Object readyCallback;
    public Object value;
    public boolean switchOn;
}
