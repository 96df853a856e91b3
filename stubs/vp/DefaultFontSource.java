// Stand-in (compile only) for a library internal that AppHostApi names DefaultFontSource;
// no registry serves it under this name. Only the members those kinds use.
package vp;

public class DefaultFontSource {
    public static <T> T getQuad(Object a0) { return null; }
}
