// Stand-in for CameraX internals (the app code names them; the real classes are not public API):
// a key of the use-case registry; entries with the same id belong together.
package app.callback;

public final class RegistryKey {
    public final String id;

    public RegistryKey(String id) {
        this.id = id;
    }
}
