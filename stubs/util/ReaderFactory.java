// Stand-in (compile only) for a library internal that ResourceHolder names ReaderFactory;
// no registry serves it under this name. Only the members those kinds use.
package util;

public class ReaderFactory {
    public static <T> T create(Object a0, Object a1, Object a2, Object a3) { return null; }
}
