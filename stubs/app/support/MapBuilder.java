// Stand-in (compile only) for a library internal that UsbOtaController names MapBuilder;
// no registry serves it under this name. Only the members those kinds use.
package app.support;

public class MapBuilder {
    public static <T> T newMap(Object a0, Object a1) { return null; }
}
