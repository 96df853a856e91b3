/*
 * Listener for coded events that carry text details, plus a stop notification.
 */
package app.state;

public interface EventListener2 {
    void onEvent(int code, String info);

    void onStop();
}
