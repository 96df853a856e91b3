// Stand-in for CameraX internals (the app code names them; the real classes are not public API):
// one published state value.
package app.camera;

public final class StateValue {
    public final Object value;

    public StateValue(Object value) {
        this.value = value;
    }
}
