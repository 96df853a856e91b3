package app.scan;

/**
 * A holder passed between tasks: its value, the holder nested in it, and the toast it shows.
 */
public class FolderScanTask {
    public Object value;
    public Object child;
    public Object toast;
}
