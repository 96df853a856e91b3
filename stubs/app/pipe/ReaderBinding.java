// Stand-in (compile only) for a library internal that CallbackAdapter names ReaderBinding;
// no registry serves it under this name. Only the members those kinds use.
package app.pipe;

public class ReaderBinding {
    public Object adapter;
}
