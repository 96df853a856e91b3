// Stand-in (compile only) for a library internal that ResourceHolder names RoutingListener;
// no registry serves it under this name. Only the members those kinds use.
package audio;

public class RoutingListener {
    public RoutingListener(Object a0) {}
    public RoutingListener() {}
}
