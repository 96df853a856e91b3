// Stand-in (compile only) for a library internal that BackgroundTask names ResultCallback;
// no registry serves it under this name. Only the members those kinds use.
package lm;

public class ResultCallback {
    public <T> T onResult(Object a0) { return null; }
}
