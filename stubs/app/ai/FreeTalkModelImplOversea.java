// Stand-in (compile only) for a library internal that MultiTaskRunnable names FreeTalkModelImplOversea;
// no registry serves it under this name. Only the members those kinds use.
package app.ai;

public class FreeTalkModelImplOversea {
    public Object asr;
    public Object connection;
    public Object context;
    public Object recordService;
    public boolean recording;
    public boolean running;
    public Object scheduler;
    public Object statusListener;
}
