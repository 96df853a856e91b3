// Stand-in (compile only) for a library internal that KeepAliveHandler names Plain;
// no registry serves it under this name. Only the members those kinds use.
package app.flow;

public class Plain {
    public Plain(Object a0) {}
    public Plain() {}
}
