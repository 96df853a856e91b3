// Stand-in (compile only) for a library internal that ResourceHolder names StatusListener;
// no registry serves it under this name. Only the members those kinds use.
package cache;

public class StatusListener {
    public StatusListener(Object a0, Object a1, Object a2, Object a3, Object a4) {}
    public StatusListener() {}
}
