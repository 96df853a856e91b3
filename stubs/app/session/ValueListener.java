// Stand-in (compile only) for a library internal that ActionRunnable names ValueListener;
// no registry serves it under this name. Only the members those kinds use.
package app.session;

public class ValueListener {
    public <T> T onValue(Object a0) { return null; }
}
