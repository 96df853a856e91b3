/*
 * Exposes one static MultiCallback, built once with argument 12.
 */
package app.core;

import app.dispatch.MultiCallback;

public abstract class SharedState {
    public static final MultiCallback sharedPool = new MultiCallback(12);
}
