package app.state;

/**
 * The AI module's one AudioSourceManager (SCO capture and playback route), under the names its
 * callers use.
 */
public abstract class ServiceHolder3 {
    public static final AudioSourceManager defaultInstance = new AudioSourceManager();
    public static final AudioSourceManager instance = defaultInstance;
    public static final AudioSourceManager INSTANCE = defaultInstance;
}
