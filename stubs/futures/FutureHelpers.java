// Stand-in (compile only) for a library internal that ResourceHolder names FutureHelpers;
// no registry serves it under this name. Only the members those kinds use.
package futures;

public class FutureHelpers {
    public static <T> T wrapFuture(Object a0) { return null; }
}
