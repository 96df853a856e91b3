// Stand-in (compile only) for a library internal that Futures names TransformFuture;
// no registry serves it under this name. Only the members those kinds use.
package app.future;

public class TransformFuture {
    public TransformFuture(Object a0, Object a1) {}
    public TransformFuture() {}
}
