// Stand-in (compile only) for a library internal that KeepAliveHandler names FlowAdapter;
// no registry serves it under this name. Only the members those kinds use.
package app.adapter;

public class FlowAdapter {
    public static <T> T wrap(Object a0) { return null; }
}
