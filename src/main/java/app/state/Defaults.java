package app.state;

public abstract class Defaults {
    /**
     * Shared SegmentIndex built once, with argument 0, when this class loads.
     */
    public static final SegmentIndex INSTANCE = new SegmentIndex(0);
}
