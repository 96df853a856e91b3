// Stand-in (compile only) for a library internal that DispatchTask names RtspMessages;
// no registry serves it under this name. Only the members those kinds use.
package rtsp;

public class RtspMessages {
    public static String lineSeparator;
    public static Object requestLinePattern;
    public static Object statusLinePattern;
    public static <T> T methodName(Object a0) { return null; }
    public static <T> T parseAuthHeader(Object a0) { return null; }
    public static <T> T parseMethod(Object a0) { return null; }
    public static <T> T parsePublicHeader(Object a0) { return null; }
    public static <T> T parseSessionHeader(Object a0) { return null; }
    public static <T> T parseUserInfo(Object a0) { return null; }
}
