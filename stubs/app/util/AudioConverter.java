// Stand-in (compile only) for a library internal that DispatchTask names AudioConverter;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class AudioConverter {
    public static <T> T resample(Object a0, Object a1, Object a2, Object a3) { return null; }
    public static <T> T toMono(Object a0, Object a1, Object a2) { return null; }
}
