// Stand-in (compile only) for a library internal that DispatchTask names ErrorLog;
// no registry serves it under this name. Only the members those kinds use.
package background;

public class ErrorLog {
    public static <T> T error(Object a0, Object a1, Object a2) { return null; }
}
