// Stand-in for CameraX's ZSL ring buffer (camera-core is not in this build): newest image first,
// listener set when dropped images must be closed.
package app.buffer;

import java.util.ArrayDeque;

public final class ImageQueue {
    public final Object lock = new Object();
    public final ArrayDeque images = new ArrayDeque();
    public Object listener;

    /** Takes out the oldest image. */
    public Object dequeue() {
        synchronized (lock) {
            return images.removeLast();
        }
    }
}
