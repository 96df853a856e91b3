// Stand-in (compile only) for a library internal that DeviceTask names Descriptors;
// no registry serves it under this name. Only the members those kinds use.
package audio;

public class Descriptors {
    public static int pendingReleases;
    public static Object releaseExecutor;
    public static Object releaseLock;
}
