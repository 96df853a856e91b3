// Stand-in (compile only) for a library internal that DispatchTask names AudioManagerProvider;
// no registry serves it under this name. Only the members those kinds use.
package app.media;

public class AudioManagerProvider {
    public static <T> T get(Object a0) { return null; }
}
