// Stand-in (compile only) for a library internal that AppHostApi, BackgroundTask names Preconditions;
// no registry serves it under this name. Only the members those kinds use.
package mo;

public class Preconditions {
    public static <T> T checkNotNull(Object a0, Object a1) { return null; }
}
