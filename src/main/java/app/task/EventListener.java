/*
 * Callback pair: a ready signal, and messages with an integer state and an untyped payload.
 */
package app.task;

public interface EventListener {

    void onReady();

    void onMessage(int state, Object buffer);
}
