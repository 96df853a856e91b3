/*
 * Holds one process-wide CacheBuffer, reached through the static instance created when the class
 * initializes.
 */
package render.model;

import app.di.CacheBuffer;

public final class SharedCache {

    public final CacheBuffer cache = new CacheBuffer(20);
    public static final SharedCache instance = new SharedCache();
}
