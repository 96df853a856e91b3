// Stand-in for media3's AnalyticsListener (not in this build): the listener that the analytics events
// (app.bluetooth4.IndexedAction as an app.callback.Callback) run on.
package session;

public interface Session {
}
