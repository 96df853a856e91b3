// Stand-in (compile only) for a library internal that AppHostApi names SizeUtil;
// no registry serves it under this name. Only the members those kinds use.
package y0;

public class SizeUtil {
    public static <T> T getArea(Object a0) { return null; }
}
