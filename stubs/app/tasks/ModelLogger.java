// Stand-in (compile only) for a library internal that BackgroundTask names ModelLogger;
// no registry serves it under this name. Only the members those kinds use.
package app.tasks;

public class ModelLogger {
    public <T> T logError(Object a0, Object a1) { return null; }
}
