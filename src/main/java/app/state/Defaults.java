package app.state;

public abstract class Defaults {
    /**
     * Shared SegmentIndex built once, with argument 0, when this class loads.
     */
    public static final SegmentIndex INSTANCE = new SegmentIndex(0);

    /** The AI screens now open, in the order they were created (BaseActivity adds and removes). */
    public static final java.util.List<android.app.Activity> activities = new java.util.ArrayList<>();
}
