// Stand-in (compile only) for a library internal that DispatchConsumer names PollScheduler;
// no registry serves it under this name. Only the members those kinds use.
package app.polling;

public class PollScheduler {
    public Object callback;
    public Object config;
    public Object task;
    public <T> T reset(Object a0, Object a1) { return null; }
    public <T> T schedule(Object a0, Object a1, Object a2) { return null; }
    public <T> T start() { return null; }
}
