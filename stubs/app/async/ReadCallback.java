// Stand-in (compile only) for a library internal that CallbackAdapter names ReadCallback;
// no registry serves it under this name. Only the members those kinds use.
package app.async;

public class ReadCallback {
    public <T> T submit(Object a0) { return null; }
}
