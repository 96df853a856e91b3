package app.progress;

/**
 * How an upgrade ended, carried by the END progress event.
 */
public enum EndType {
    COMPLETE,
    ABORTED
}
