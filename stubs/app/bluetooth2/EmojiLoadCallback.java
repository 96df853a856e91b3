// Stand-in (compile only) for a library internal that MultiTaskRunnable names EmojiLoadCallback;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth2;

public class EmojiLoadCallback {
    public <T> T onFailed(Object a0) { return null; }
}
