// Stand-in (compile only) for a library internal that AppHostApi names BackgroundExecutor;
// no registry serves it under this name. Only the members those kinds use.
package na;

public class BackgroundExecutor {
    public static <T> T submit(Object a0, Object a1) { return null; }
}
