// Stand-in (compile only) for a library internal that RunnableTask names BytesUtil;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth2;

public class BytesUtil {
    public static <T> T concat(Object a0, Object a1) { return null; }
    public static <T> T toHexString(Object a0) { return null; }
}
