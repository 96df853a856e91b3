// Stand-in (compile only) for a library internal that KeepAliveHandler names Session;
// no registry serves it under this name. Only the members those kinds use.
package app.flow;

public class Session {
    public Object host;
}
