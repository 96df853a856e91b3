// Stand-in (compile only) for a library internal that MultiTypeAdapter names BackgroundExecutor;
// no registry serves it under this name. Only the members those kinds use.
package app.common;

public class BackgroundExecutor {
    public static <T> T submit(Object a0) { return null; }
}
