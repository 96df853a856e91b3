package task;

/**
 * A background task that ends at its next check once stopped is set; it is never interrupted.
 */
public abstract class StoppableTask implements Runnable {
    public volatile boolean stopped;
}
