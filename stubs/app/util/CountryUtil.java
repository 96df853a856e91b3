// Stand-in (compile only) for a library internal that DispatchTask names CountryUtil;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class CountryUtil {
    public static <T> T normalize(Object a0) { return null; }
}
