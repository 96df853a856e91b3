// Stand-in (compile only) for a library internal that Futures names Assertions;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth2;

public class Assertions {
    public static <T> T verify(Object a0, Object a1) { return null; }
}
