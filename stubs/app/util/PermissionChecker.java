// Stand-in (compile only) for a library internal that AppUtils names PermissionChecker;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class PermissionChecker {
    public static <T> T isActivityGone(Object a0) { return null; }
}
