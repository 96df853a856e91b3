// Stand-in for CameraX internals (the app code names them; the real classes are not public API):
// is told each new state.
package app.camera;

public interface StateListener {
    void onState(Object state);
}
