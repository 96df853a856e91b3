// Stand-in for CameraX internals (the app code names them; the real classes are not public API):
// the open camera sessions; releasing the last one completes the release future.
package app.camera;

import java.util.HashSet;
import java.util.concurrent.CompletableFuture;

public final class SessionRegistry {
    public final Object lock = new Object();
    public final HashSet<CameraSession> sessions = new HashSet<>();
    public CompletableFuture<Void> releaseCompleter;
    public CompletableFuture<Void> releaseFuture;
}
