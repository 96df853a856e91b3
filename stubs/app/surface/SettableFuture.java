// Stand-in (compile only) for a library internal that CallbackAdapter names SettableFuture;
// no registry serves it under this name. Only the members those kinds use.
package app.surface;

public class SettableFuture {
    public Object value;
}
