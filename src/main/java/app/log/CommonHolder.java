/*
 * Exposes one SharedDelegate(1) instance under three names; all three fields refer to the same
 * object.
 */
package app.log;

import app.shared.SharedDelegate;

public abstract class CommonHolder {
    public static final SharedDelegate instance = new SharedDelegate(1);
    public static final SharedDelegate mainHandler = instance;
    public static final SharedDelegate mainThread = instance;
}
