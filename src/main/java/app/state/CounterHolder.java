package app.state;

import app.handlers.ContextHolder;

/**
 * Holds the shared third-party login manager (ContextHolder kind 7) built at class load.
 */
public abstract class CounterHolder {
    public static final ContextHolder instance = new ContextHolder(7);
    public static final ContextHolder loginManager = instance;
    public static final ContextHolder registry = instance;
}
