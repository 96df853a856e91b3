/*
 * Lists six lifecycle stages in order, from creation to destruction.
 */
package app.core;

public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY;
}
