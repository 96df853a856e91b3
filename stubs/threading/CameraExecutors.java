// Stand-in (compile only) for a library internal that ResourceHolder names CameraExecutors;
// no registry serves it under this name. Only the members those kinds use.
package threading;

public class CameraExecutors {
    public static <T> T ioExecutor() { return null; }
    public static <T> T mainThreadExecutor() { return null; }
}
