// Stand-in (compile only) for a library internal that ActionDispatcher names CompleterResolver;
// no registry serves it under this name. Only the members those kinds use.
package app.future;

public interface CompleterResolver {
    default app.model.MappedResult apply(Object obj) { return null; }
    default Object applyAsync(Object obj) { return null; }
    default int getScore(Object failedMessageInfo) { return 0; }
    default void onEvent(Object obj) {}
    default void onPermissionResult(boolean permission, java.util.ArrayList id, java.util.ArrayList results) {}
    default void onResult(Object obj2) {}
    default Object waitForNextFrame(app.future.Completer imageInfo) { return null; }
}
