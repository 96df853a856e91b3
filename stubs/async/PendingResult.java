// Stand-in for kotlinx Deferred as CameraX camera2-pipe returns it: a result that completes later.
package async;

import java.util.concurrent.CompletableFuture;

public class PendingResult<T> extends CompletableFuture<T> {
    public static <T> PendingResult<T> done(T value) {
        PendingResult<T> result = new PendingResult<>();
        result.complete(value);
        return result;
    }
}
