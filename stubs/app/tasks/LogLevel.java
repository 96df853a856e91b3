// Stand-in (compile only) for a library internal that BackgroundTask names LogLevel;
// no registry serves it under this name. Only the members those kinds use.
package app.tasks;

public class LogLevel {
    public static <T> T isLoggable(Object a0) { return null; }
}
