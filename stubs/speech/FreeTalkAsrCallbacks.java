// Stand-in (compile only) for a library internal that MultiTaskRunnable names FreeTalkAsrCallbacks;
// no registry serves it under this name. Only the members those kinds use.
package speech;

public class FreeTalkAsrCallbacks {
    public FreeTalkAsrCallbacks(Object a0, Object a1, Object a2, Object a3) {}
    public FreeTalkAsrCallbacks() {}
}
