// Stand-in (compile only) for a library internal that MultiTaskRunnable names Completer;
// no registry serves it under this name. Only the members those kinds use.
package future;

public class Completer {
    public <T> T set(Object a0) { return null; }
    public <T> T setException(Object a0) { return null; }
}
