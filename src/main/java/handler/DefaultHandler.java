/*
 * Holds one shared instance of a BaseMethodHandler subclass adding nothing.
 */
package handler;

import app.messaging.BaseMethodHandler;

public final class DefaultHandler extends BaseMethodHandler {

    public static final DefaultHandler INSTANCE = new DefaultHandler();
}
