// Stand-in (compile only) for a library internal that MultiTypeAdapter names HexFormat;
// no registry serves it under this name. Only the members those kinds use.
package app.hex;

public class HexFormat {
    public static <T> T format(Object a0) { return null; }
}
