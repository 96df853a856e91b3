// Stand-in (compile only) for a library internal that Futures names FutureFactory;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth2;

public class FutureFactory {
    public static <T> T create(Object a0) { return null; }
}
