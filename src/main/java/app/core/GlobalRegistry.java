/*
 * Holds a process-wide static HashMap cache and a replaceable SharedHandler.
 */
package app.core;

import java.util.HashMap;

import app.shared.SharedHandler;

public abstract class GlobalRegistry {
    public static final HashMap cache = new HashMap<>();
    public static SharedHandler handler;
}
