package app.state;

import app.handlers.TaggedHandler;

public abstract class ConfigHolder {
    /**
     * One shared TaggedHandler, created when this class first loads.
     */
    public static final TaggedHandler instance = new TaggedHandler(8);
}
