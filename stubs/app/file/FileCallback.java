// Stand-in (compile only) for a library internal that CallbackAdapter names FileCallback;
// no registry serves it under this name. Only the members those kinds use.
package app.file;

public class FileCallback {
    public Object value;
}
