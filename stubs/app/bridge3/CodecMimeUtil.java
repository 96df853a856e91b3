// Stand-in (compile only) for a library internal that ActionDispatcher names CodecMimeUtil;
// no registry serves it under this name. Only the members those kinds use.
package app.bridge3;

public class CodecMimeUtil {
    public static <T> T getAlternativeMimeType(Object a0) { return null; }
}
