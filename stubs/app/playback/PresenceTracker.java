// Stand-in (compile only) for a library internal that CallbackAdapter names PresenceTracker;
// no registry serves it under this name. Only the members those kinds use.
package app.playback;

public class PresenceTracker {
    public Object scope;
}
