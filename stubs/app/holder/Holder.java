// Stand-in (compile only) for a library internal that KeepAliveHandler names Holder;
// no registry serves it under this name. Only the members those kinds use.
package app.holder;

public class Holder {
    public Object value;
}
