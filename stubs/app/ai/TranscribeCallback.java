// Stand-in (compile only) for a library internal that DispatchTask names TranscribeCallback;
// no registry serves it under this name. Only the members those kinds use.
package app.ai;

public class TranscribeCallback {
    public <T> T onFail(Object a0) { return null; }
}
