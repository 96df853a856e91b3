/*
 * Base thread with a volatile stop flag for subclass loops to poll.
 */
package app.usb.programmer;

public abstract class StoppableThread extends Thread {
    public volatile boolean stopRequested = false;

    public StoppableThread(String name) {
        super(name);
    }
}
