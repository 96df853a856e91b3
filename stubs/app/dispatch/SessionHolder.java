// Stand-in (compile only) for a library internal that KeepAliveHandler names SessionHolder;
// no registry serves it under this name. Only the members those kinds use.
package app.dispatch;

public class SessionHolder {
    public Object handler;
}
