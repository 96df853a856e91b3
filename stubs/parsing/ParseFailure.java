// Stand-in (compile only) for a library internal that DispatchTask names ParseFailure;
// no registry serves it under this name. Only the members those kinds use.
package parsing;

public class ParseFailure extends RuntimeException {
    public static <T> T create(Object a0, Object a1) { return null; }
}
