// Stand-in (compile only) for a library internal that SurfaceReleaser names GlUtil;
// no registry serves it under this name. Only the members those kinds use.
package app.ui.listener;

public class GlUtil {
    public static <T> T checkError(Object a0) { return null; }
    public static <T> T setEnabled(Object a0, Object a1) { return null; }
}
