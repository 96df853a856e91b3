// Stand-in (compile only) for a library internal that DeviceTask names EventUtils;
// no registry serves it under this name. Only the members those kinds use.
package util;

public class EventUtils {
    public static <T> T convert(Object a0) { return null; }
}
