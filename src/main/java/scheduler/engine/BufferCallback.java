/*
 * Callbacks keyed by an int id for buffer events, range checks, activity and cancelling.
 */
package scheduler.engine;

import events.BufferEvent;

public interface BufferCallback {
    void cancel(int id);

    boolean checkRange(int id, long from, long to);

    boolean isActive(int id);

    void notifyEvent(int id, BufferEvent event);
}
