// Stand-in (compile only) for a library internal that RecordTimerTask names RecordTimeListener;
// no registry serves it under this name. Only the members those kinds use.
package app.ai;

public class RecordTimeListener {
    public <T> T onResult(Object a0) { return null; }
}
