// Stand-in (compile only) for a library internal that MultiTypeAdapter names VIDEO_CAPTURE;
// no registry serves it under this name. Only the members those kinds use.
package l0.g_2;

public class VIDEO_CAPTURE {
}
