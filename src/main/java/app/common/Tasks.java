package app.common;

import java.util.concurrent.CompletableFuture;

/** Results handed back as tasks that are already complete. */
public final class Tasks {
    private Tasks() {
    }

    public static <T> CompletableFuture<T> completed(T value) {
        return CompletableFuture.completedFuture(value);
    }
}
