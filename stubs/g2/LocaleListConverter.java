// Stand-in (compile only) for a library internal that BackgroundTask names LocaleListConverter;
// no registry serves it under this name. Only the members those kinds use.
package g2;

public class LocaleListConverter {
    public static <T> T fromConfiguration(Object a0) { return null; }
}
