package app.state;

/**
 * Holds one shared AudioSourceManager, created when this class first loads.
 */
public abstract class Descriptors {
    public static final AudioSourceManager defaultInstance;

    static {
        defaultInstance = new AudioSourceManager();
    }
}
