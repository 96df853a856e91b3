package rx.scheduler;

import observers.ObserverSnapshot;

/**
 * acceptBlocking may block the caller and throws InterruptedException when interrupted.
 */
public interface Interruptible {
    void acceptBlocking(ObserverSnapshot observerSnapshot) throws InterruptedException;
}
