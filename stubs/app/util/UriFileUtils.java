// Stand-in (compile only) for a library internal that MultiTaskRunnable names UriFileUtils;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class UriFileUtils {
}
