/*
 * Callback that feeds an ObservableEmitter and may block, throwing InterruptedException if
 * interrupted.
 */
package rx.scheduler;

import io.reactivex.ObservableEmitter;

public interface Interruptible {
    void acceptBlocking(ObservableEmitter emitter) throws InterruptedException;
}
