/*
 * Holds one static PlatformBridge, created once when the class loads.
 */
package app.state;

import app.bluetooth4.PlatformBridge;

public abstract class ExecutorHolder {
    public static final PlatformBridge instance = new PlatformBridge(3);
}
