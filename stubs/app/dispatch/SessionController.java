// Stand-in (compile only) for a library internal that MultiTaskRunnable names SessionController;
// no registry serves it under this name. Only the members those kinds use.
package app.dispatch;

public class SessionController {
    public Object active;
    public Object handler;
}
