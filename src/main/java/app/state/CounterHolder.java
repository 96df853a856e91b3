package app.state;

import app.ContextHolder;

/**
 * Holds one shared ContextHolder built with argument 7 at class load.
 */
public abstract class CounterHolder {
    public static final ContextHolder instance = new ContextHolder(7);
}
