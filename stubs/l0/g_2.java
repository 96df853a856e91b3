// Stand-in (compile only) for a library internal that MultiTypeAdapter names g_2;
// no registry serves it under this name. Only the members those kinds use.
package l0;

public class g_2 {
    public static Object IMAGE_CAPTURE;
    public static Object VIDEO_CAPTURE;
}
