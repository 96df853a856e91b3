// Stand-in (compile only) for a library internal that KeepAliveHandler names Wrapper;
// no registry serves it under this name. Only the members those kinds use.
package app.flow;

public class Wrapper {
    public Object value;
}
