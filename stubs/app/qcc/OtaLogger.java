// Stand-in (compile only) for a library internal that MultiHandler names OtaLogger;
// no registry serves it under this name. Only the members those kinds use.
package app.qcc;

public class OtaLogger {
    public static <T> T debug(Object a0, Object a1) { return null; }
    public static <T> T error(Object a0, Object a1, Object a2) { return null; }
}
