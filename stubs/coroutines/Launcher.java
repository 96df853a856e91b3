// Stand-in (compile only) for a library internal that ResourceHolder names Launcher;
// no registry serves it under this name. Only the members those kinds use.
package coroutines;

public class Launcher {
    public static <T> T launch(Object a0, Object a1, Object a2, Object a3, Object a4) { return null; }
}
