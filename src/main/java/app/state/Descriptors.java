package app.state;

/**
 * Holds one shared AudioSourceManager, created when this class first loads.
 */
public abstract class Descriptors {
    public static final AudioSourceManager defaultInstance;
    /** Audio tracks are released on releaseExecutor; the last pending release shuts it down. */
    public static final Object releaseLock = new Object();
    public static int pendingReleases;
    public static java.util.concurrent.ExecutorService releaseExecutor;

    static {
        defaultInstance = new AudioSourceManager();
    }
}
