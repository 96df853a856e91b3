// Stand-in (compile only) for a library internal that ActionRunnable, CallbackAdapter, DispatchTask names HttpUtil;
// no registry serves it under this name. Only the members those kinds use.
package app.player.watch;

public class HttpUtil {
    public static String deviceName;
    public static int clamp(Object a0, Object a1, Object a2) { return 0; }
    public static <T> T createHandler(Object a0) { return null; }
    public static <T> T inflate(Object a0, Object a1, Object a2) { return null; }
    public static <T> T scaleTime(Object a0) { return null; }
    public static <T> T toMicros(Object a0) { return null; }
}
