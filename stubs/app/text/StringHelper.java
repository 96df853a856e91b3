// Stand-in (compile only) for a library internal that AiDrawCallbacks names StringHelper;
// no registry serves it under this name. Only the members those kinds use.
package app.text;

public class StringHelper {
    public static <T> T concat(Object a0, Object a1, Object a2, Object a3, Object a4) { return null; }
}
