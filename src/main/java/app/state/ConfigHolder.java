package app.state;

import app.handlers.TaggedHandler;

public abstract class ConfigHolder {
    /**
     * One shared TaggedHandler, created when this class first loads.
     */
    public static final TaggedHandler instance = new TaggedHandler(8);
    public static final TaggedHandler registry = instance;
    /** The app-wide settings, as the payment screens read them. */
    public static final ServerSettings config = ServiceHolder.instance;
}
