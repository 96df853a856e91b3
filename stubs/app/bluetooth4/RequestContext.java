// Stand-in (compile only) for a library internal that RunnableTask names RequestContext;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth4;

public class RequestContext {
    public Object address;
    public Object deviceManager;
    public Object queue;
    public <T> T fail(Object a0, Object a1) { return null; }
    public <T> T resend(Object a0) { return null; }
}
