// Stand-in for CameraX internals (the app code names them; the real classes are not public API):
// what owns the use-case entry registry.
package app.camera;

import app.common.EntryRegistry;

public final class RegistryOwner {
    public final EntryRegistry registry = new EntryRegistry();
}
